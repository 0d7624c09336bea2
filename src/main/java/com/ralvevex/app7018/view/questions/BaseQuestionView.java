/*
 * Shared contract through which each question view reports its current answer.
 */
package com.ralvevex.app7018.view.questions;

public interface BaseQuestionView {

    String getAnswer();
}
