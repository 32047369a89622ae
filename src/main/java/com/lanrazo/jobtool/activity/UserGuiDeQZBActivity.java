/*
 * Shows a swipeable first-run guide built from the texts in PAGES, one centred white TextView per
 * page, created in code. The last page also carries a start prompt. Tapping it writes false under
 * FIRST_GUIDE, opens WelcomeActivity and closes the guide.
 */
package com.lanrazo.jobtool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

/**
 * The first-run guide: a few pages; the last one's button leaves it for good.
 */
public class UserGuiDeQZBActivity extends BaseFragmentActivity {
    /**
     * The page count and texts come from this array; the last entry gets the start prompt, so
     * adding an entry moves it to the new last page.
     */
    private static final String[] PAGES = {"掌握校园招聘日程", "发现心仪的企业和职位", "跟着培训师准备面试"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(UserGuiDeQZBActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(Color.WHITE);
                page.setBackgroundResource(R.color.actionbar_background);
                // With three texts, only position 2 gets the prompt text and the click listener.
                if (position == PAGES.length - 1) {
                    page.setText(PAGES[position] + "\n\n【开始使用】");
                    page.setId(R.id.guide_start);
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferencesUtil.GetSharedPreferences(UserGuiDeQZBActivity.this).putBoolean("FIRST_GUIDE", false);
                            openActivity(WelcomeActivity.class);
                            // Finishing removes the guide from the back stack, so going back from
                            // the next screen does not return to it.
                            finish();
                        }
                    });
                } else {
                    page.setText(PAGES[position]);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem when the pager drops that page.
                container.removeView((View) object);
            }
        });
    }
}
