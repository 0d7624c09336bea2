/*
 * Vertical question view that shows a question text above a row of tappable emoji images and
 * records which one was tapped. setAnswers builds one RoundProgressView per variant, tags it with
 * the variant string and asks the ImageDownloader to load its picture. One listener serves every
 * emoji. A tap stops the previously tapped emoji's progress animation, starts the new one and
 * stores that view's tag as the answer. getAnswer returns null until the first tap.
 */
package com.ralvevex.app7018.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.component.network.ImageDownloader;
import com.ralvevex.app7018.model.feedback.EmojiVariantsModel;
import com.ralvevex.app7018.util.extension.CollectionsKt;
import com.ralvevex.app7018.view.RoundProgressView;

import java.util.List;

public class EmojiQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private LinearLayout mEmojiesContainer;
    /**
     * The cast holds because addEmoji attaches this listener only to RoundProgressViews, and their
     * tag is the variant string read back here as the answer.
     */
    private View.OnClickListener mOnEmojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RoundProgressView progressView = (RoundProgressView) view;
            cancelPreviousProgress(progressView);
            progressView.startProgressAnimation();
            mAnswer = view.getTag().toString();
        }
    };

    /**
     * Last tapped emoji, kept so that only one progress animation runs at a time.
     */
    private RoundProgressView mPreviousClickedProgress;
    /**
     * Null until the first tap, and setAnswers does not clear it, so a rebuilt set of emojis keeps
     * the old answer.
     */
    private String mAnswer;

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tapping the same emoji twice stops its own animation here and then restarts it in the
     * listener.
     */
    private void cancelPreviousProgress(RoundProgressView progressView) {
        if (mPreviousClickedProgress != null)
            mPreviousClickedProgress.stopProgressAnimation();
        mPreviousClickedProgress = progressView;
    }

    private void init() {
        setOrientation(VERTICAL);
        View contentView = inflate(getContext(), R.layout.content_emoji_question, this);
        mQuestionTv = contentView.findViewById(R.id.emoji_questions_tv);
        mEmojiesContainer = contentView.findViewById(R.id.emojies_container);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> answers, ImageDownloader imageDownloader) {
        // If the list fails this check, the emojis already shown stay in place; otherwise they are
        // all replaced in list order.
        if (!CollectionsKt.isEmptyOrNullCollection(answers)) {
            mEmojiesContainer.removeAllViews();
            for (EmojiVariantsModel emojiVariantsModel: answers) {
                addEmoji(emojiVariantsModel, imageDownloader);
            }
        }
    }

    private void addEmoji(EmojiVariantsModel emojiVariantsModel, ImageDownloader imageDownloader) {
        RoundProgressView progressView = new RoundProgressView(getContext());
        progressView.setTag(emojiVariantsModel.getVariant());
        progressView.setOnClickListener(mOnEmojiClickListener);
        imageDownloader.downloadSimpleImage(emojiVariantsModel.getUrl(), R.drawable.image_placeholder_white, progressView.getImage());
        mEmojiesContainer.addView(progressView);
    }

    @Override
    public String getAnswer() {
        return mAnswer;
    }
}
