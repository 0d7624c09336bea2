/*
 * Single-choice question view that lists answer rows in a vertical RecyclerView. setAnswers keeps
 * the caller's list and gives the adapter a copy that holds the same model objects. Each row click
 * goes to one shared listener. It records the clicked model, sets the selected flag on every model
 * in the kept list, and refreshes the whole adapter so the check marks are redrawn from those
 * flags. getAnswer turns the chosen model's id into a string, or null before any click.
 */
package com.ralvevex.app7018.view.questions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.model.feedback.RadioButtonModel;
import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private RecyclerView mAnswersRecyclerView;
    private RadioButtonsAdapter mRadioButtonsAdapter;

    /**
     * Needed by updateSelectedList, so setAnswers must run before any row can be clicked.
     */
    private List<RadioButtonModel> mRadioButtonModels;
    /**
     * Null until the first row click.
     */
    private RadioButtonModel mRadioButtonModel;

    public interface OnRadioButtonClickListener {
        void onClicked(RadioButtonModel id);
    }

    /**
     * A full notifyDataSetChanged is used because both the old and the new row must redraw their
     * checked state.
     */
    private OnRadioButtonClickListener mOnRadioButtonClickListener = new OnRadioButtonClickListener() {
        @Override
        public void onClicked(RadioButtonModel id) {
            mRadioButtonModel = id;
            updateSelectedList();
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        View contentView = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        mQuestionTv = contentView.findViewById(R.id.radio_button_question_tv);
        mAnswersRecyclerView = contentView.findViewById(R.id.questions_recycler);
        initRecycler();
    }

    private void initRecycler() {
        mAnswersRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRadioButtonsAdapter = new RadioButtonsAdapter(mOnRadioButtonClickListener);
        mAnswersRecyclerView.setLayoutManager(layoutManager);
        mAnswersRecyclerView.setAdapter(mRadioButtonsAdapter);
    }

    @Override
    public String getAnswer() {
        // Example: after the model with id 3 is clicked, this returns "3".
        return mRadioButtonModel != null ? String.valueOf(mRadioButtonModel.getRadioButtonId()) : null;
    }

    public void setAnswers(List<RadioButtonModel> answers) {
        mRadioButtonModels = answers;
        mRadioButtonsAdapter.updateList(answers);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    /**
     * Matches by id rather than by reference, so two models that share an id are both marked
     * selected.
     */
    private void updateSelectedList() {
        for (RadioButtonModel current: mRadioButtonModels) {
            current.setSelected(current.getRadioButtonId() == mRadioButtonModel.getRadioButtonId());
        }
    }

    private static class RadioButtonsAdapter extends RecyclerView.Adapter<RadioButtonsViewHolder> {

        /**
         * Separate list from mRadioButtonModels, but it holds the same model objects, so flags set
         * by updateSelectedList show up on the next bind.
         */
        private List<RadioButtonModel> mAnswers = new ArrayList<>();
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsAdapter(OnRadioButtonClickListener onRadioButtonClickListener) {
            this.mOnRadioButtonClickListener = onRadioButtonClickListener;
        }

        /**
         * Clears and refills rather than keeping the caller's list, so the row count changes only
         * when this is called.
         */
        void updateList(List<RadioButtonModel> answers) {
            mAnswers.clear();
            mAnswers.addAll(answers);
            notifyDataSetChanged();
        }

        @Override
        public RadioButtonsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_question, parent, false);
            return new RadioButtonsViewHolder(view, mOnRadioButtonClickListener);
        }

        @Override
        public void onBindViewHolder(RadioButtonsViewHolder holder, int position) {
            holder.bind(mAnswers.get(position));
        }

        @Override
        public int getItemCount() {
            return mAnswers.size();
        }
    }

    private static class RadioButtonsViewHolder extends RecyclerView.ViewHolder {

        private CheckableImageButton mSelectButton;
        private TextView mAnswerTv;
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsViewHolder(View itemView, OnRadioButtonClickListener onRadioButtonClickListener) {
            super(itemView);
            this.mOnRadioButtonClickListener = onRadioButtonClickListener;
            mSelectButton = itemView.findViewById(R.id.selected_status_iv);
            mAnswerTv = itemView.findViewById(R.id.question_text_tv);
        }

        @SuppressLint("RestrictedApi")
        public void bind(final RadioButtonModel radioButtonModel) {
            mSelectButton.setChecked(radioButtonModel.isSelected());
            mAnswerTv.setText(radioButtonModel.getValue());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRadioButtonClickListener.onClicked(radioButtonModel);
                }
            });
        }
    }
}
