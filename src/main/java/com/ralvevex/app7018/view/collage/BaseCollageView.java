/*
 * Contract for a collage widget that receives a menu controller and a list of attachments to show
 * as tiles.
 */
package com.ralvevex.app7018.view.collage;

import com.ralvevex.app7018.activity.menu.MenuController;
import com.ralvevex.app7018.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {

    void setMenuController(MenuController menuController);

    void setAttachments(List<ServerAttachment> pictures);
}
