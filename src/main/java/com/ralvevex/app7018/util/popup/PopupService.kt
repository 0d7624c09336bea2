/*
 * Shows configured popups as dialogs when a menu section is opened or when the ANY trigger is
 * checked. updatePopups replaces the stored popup list. runPopupIfNeed and checkAnyTrigger pick
 * the popups whose trigger matches, then build and show one EventDialogBuilder for each. Every
 * shown builder is recorded so that cancelPreviousPopups can cancel it later.
 */
package com.ralvevex.app7018.util.popup

import android.app.Activity
import android.app.Dialog
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.AppPopup
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.settings.TriggerType
import com.ralvevex.app7018.util.builder.EventDialogBuilder
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.openUrl

class PopupService(private val activity: Activity,
                   private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    /**
     * Unlike runPopupIfNeed, this does not cancel popups that are already scheduled before showing
     * the ANY-triggered ones.
     */
    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    /**
     * Recorded popups are cancelled first, so any earlier dialogs are cancelled before the new
     * section's popups are shown. ABOUT maps to ABOUT_US and MY_ACCOUNT to PROFILE. Any other menu
     * type only cancels and shows nothing.
     */
    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        cancelPreviousPopups()

        when (menuType) {
            NavigationItem.MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            NavigationItem.MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            NavigationItem.MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            NavigationItem.MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            NavigationItem.MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            NavigationItem.MenuType.MY_ACCOUNT-> performTriggeredSection(TriggerType.PROFILE)
            else -> {}
        }
    }

    /**
     * Each matching popup gets its own builder and delay, so two matches for FEED produce two
     * dialogs.
     */
    private fun performTriggeredSection(triggerType: TriggerType) {
        val popups = getPopups(triggerType)

        if (!popups.isEmptyOrNullCollection()) {
            var builder: EventDialogBuilder

            for (popup in popups) {
                builder = EventDialogBuilder(activity, menuController)
                        .setDescription(popup.description)
                        .setTitle(popup.title)
                        .setImage(popup.image)
                        .setDelay(popup.delay)

                // The action button is added only when both a title and a URL are set. Tapping it
                // cancels the dialog and then opens the URL.
                if ((popup.buttonTitle != null) && (popup.url != null))
                    builder.setActionButton(popup.buttonTitle!!, popup.url!!) {
                        dialog: Dialog -> dialog.cancel()
                        activity.openUrl(popup.url!!)
                    }

                eventDialogBuilders.add(builder)
                builder.show()
            }

        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        // Returns a new list, which is empty when nothing matches, in the order given to
        // updatePopups.
        return popups.filter { it.trigger == triggerType }
    }

    fun cancelPreviousPopups() {
        // Calls cancelShow on every builder recorded so far.
        for (builder in eventDialogBuilders)
            builder.cancelShow()
    }
}
