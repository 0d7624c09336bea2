/*
 * Builds a weighted LinearLayout collage from two or more attachments. Each shown attachment
 * becomes a tile. Most types become a center-cropped image loaded through the menu controller's
 * image downloader. Video and YouTube types show their thumbnail with a centred play icon on top.
 * setAttachments clears earlier children and picks the arrangement by list size, and tapping any
 * tile opens the full-screen gallery on the whole list at that tile's index. The menu controller
 * must be set before setAttachments, because tile creation uses it.
 */
package com.ralvevex.app7018.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.activity.menu.MenuController;
import com.ralvevex.app7018.model.adapter.ToGeekFileConverter;
import com.ralvevex.app7018.model.file.ServerAttachmentType;
import com.ralvevex.app7018.model.serverattachment.ServerAttachment;
import com.ralvevex.app7018.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private MenuController mMenuController;
    private List<ServerAttachment> mAttachments;
    /**
     * Shared by every tile and inner row. MATCH_PARENT with weight 1 gives each child an equal
     * share of its parent's length along the orientation, so two tiles split a row in half.
     */
    private LinearLayout.LayoutParams mLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads fileName into the image with the placeholder drawable, and attaches a click handler
     * that captures this tile's position.
     */
    private ImageView createImage(final int position, final String fileName) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageView, fileName,
                R.drawable.image_placeholder, null, null);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is converted at click time, so the gallery gets every current
                // attachment, including any that have no tile, and opens at the tapped position.
                mMenuController.getNavigationController().goFullScreenGallery(imageView,
                        new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    /**
     * The thumbnail image is added first and the play icon second, so the 48 dp icon is drawn
     * above the image in the centre of the frame. The frame takes the shared weighted params, so
     * it sizes like a plain image tile.
     */
    private FrameLayout createVideo(int position, String fileName) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);

        ImageView imageView = createImage(position, fileName);
        frameLayout.addView(imageView);

        ImageView playButton = new ImageView(getContext());
        Resources resources = getResources();
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(
                MeasureUtilsKt.dp2px(resources, 48.0F),
                MeasureUtilsKt.dp2px(resources, 48.0F), Gravity.CENTER);
        playButton.setLayoutParams(playButtonParams);
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        frameLayout.addView(playButton);

        return frameLayout;
    }

    /**
     * Only VIDEO and YOUTUBE attachments get the play overlay and use their thumbnail; every other
     * type is shown as a plain image of its file name.
     */
    private View createTile(int position) {
        ServerAttachment attachment = mAttachments.get(position);
        if (attachment.getType() != ServerAttachmentType.VIDEO
                && attachment.getType() != ServerAttachmentType.YOUTUBE) {
            return createImage(position, attachment.getFileName());
        }
        return createVideo(position, attachment.getThumbnail());
    }

    /**
     * Inner row for the lower tiles. It carries the shared weight, so in the vertical parent it
     * gets the same height as the top tile.
     */
    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout horizontalLinearLayout = new LinearLayout(getContext());
        horizontalLinearLayout.setOrientation(HORIZONTAL);
        horizontalLinearLayout.setLayoutParams(mLayoutParams);
        return horizontalLinearLayout;
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> attachments) {
        // A null list or one with fewer than two items is rejected, so the switch below never sees
        // a size of 0 or 1.
        if (attachments == null || attachments.size() <= 1) {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }

        mAttachments = attachments;

        // Removes tiles from a previous call, so repeated calls rebuild the collage instead of
        // appending to it.
        removeAllViews();

        switch (attachments.size()) {
            // Two items sit side by side, each taking half the width.
            case 2 :
                setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;

            // With three items, the first tile fills the top half and the other two share the
            // bottom half.
            case 3 :
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout horizontalLinearLayout = createHorizontalLinearLayout();
                horizontalLinearLayout.addView(createTile(1));
                horizontalLinearLayout.addView(createTile(2));
                addView(horizontalLinearLayout);
                break;

            // With four or more items, the first tile is on top and the next three form the bottom
            // row; items from index 4 on get no tile. For a list of 6, tiles 0 to 3 are built, and
            // a tap on tile 3 still opens the gallery on all 6 at index 3.
            default :
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout horizontalLayout = createHorizontalLinearLayout();
                horizontalLayout.addView(createTile(1));
                horizontalLayout.addView(createTile(2));
                horizontalLayout.addView(createTile(3));
                addView(horizontalLayout);
                break;
        }
    }
}
