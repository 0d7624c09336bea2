/*
 * Free-text question view made of a question label and an EditText. setQuestion empties the input
 * before showing new text, so an earlier answer does not carry over to the next question.
 * getAnswer trims the input and returns null when nothing is left. Callers can react to the
 * keyboard action through setOnActionClickListener, or use the EditText directly.
 */
package com.ralvevex.app7018.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.util.Utils;

public class SimpleQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View contentView = inflate(getContext(), R.layout.content_simple_question, this);
        mQuestionTv = contentView.findViewById(R.id.simple_question_tv);
        mAnswerEt = contentView.findViewById(R.id.simple_answer_et);
    }

    public void setOnActionClickListener(TextView.OnEditorActionListener listener) {
        mAnswerEt.setOnEditorActionListener(listener);
    }

    public void setQuestion(String question) {
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    @Override
    public String getAnswer() {
        // Trimming first means input of only spaces reaches the emptiness check as an empty
        // string. Example: "  yes " is returned as "yes".
        String answer = mAnswerEt.getText().toString().trim();
        return Utils.isEmptyOrNullString(answer) ? null : answer;
    }

    public EditText getEditText() {
        return mAnswerEt;
    }
}
