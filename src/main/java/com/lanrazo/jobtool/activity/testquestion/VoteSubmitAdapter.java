/*
 * Pages the test's questions, pairing page views from the activity with questions from DataLoader
 * by position. Each page shown gets its numbered question and a fresh radio button per answer.
 * Checking an answer passes the next position to the activity's setCurrentView.
 */
package com.lanrazo.jobtool.activity.testquestion;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrazo.jobtool.R;

import java.util.List;

/**
 * Fills each page with its question and answers; choosing an answer moves on to the next page.
 */
public class VoteSubmitAdapter extends PagerAdapter {
    private final VoteSubmitActivity mActivity;
    private final List<View> mPages;
    private final DataLoader mLoader;

    public VoteSubmitAdapter(VoteSubmitActivity activity, List<View> pages, DataLoader loader) {
        mActivity = activity;
        mPages = pages;
        mLoader = loader;
    }

    @Override
    public int getCount() {
        // The smaller count, so every position has both a view and a question; 10 views and 8
        // questions give 8 pages.
        return Math.min(mPages.size(), mLoader.getCount());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = mPages.get(position);
        // Questions are numbered from 1 in the shown text, so position 0 reads "1. " followed by
        // the question.
        VoteSubmitItem item = mLoader.getItem(position);
        ((TextView) page.findViewById(R.id.vote_question)).setText((position + 1) + ". " + item.voteQuestion);
        RadioGroup answers = (RadioGroup) page.findViewById(R.id.vote_answers);
        // Clears the buttons added the last time this view was shown, so answers do not pile up on
        // a reused page.
        answers.removeAllViews();
        for (String answer : item.voteAnswers) {
            RadioButton button = new RadioButton(mActivity);
            button.setText(answer);
            answers.addView(button);
        }
        answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passes the position after this one to the activity.
                mActivity.setCurrentView(position + 1);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
