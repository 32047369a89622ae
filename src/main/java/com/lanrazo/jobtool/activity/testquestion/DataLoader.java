/*
 * The constructor reads the whole asset into memory, parses it with fastjson as a list of
 * VoteSubmitItem and keeps the items for lookup by index.
 */
package com.lanrazo.jobtool.activity.testquestion;

import com.alibaba.fastjson.JSON;
import com.melsatia.devlib.ZXApplicationDelegate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The test's questions with their answers, read from the app's file vote_questions.json.
 */
public class DataLoader {
    private final List<VoteSubmitItem> mItems = new ArrayList<VoteSubmitItem>();

    public DataLoader() {
        try {
            InputStream in = ZXApplicationDelegate.getApplication().getAssets().open("vote_questions.json");
            // available() is taken as the asset's full length, and the loop keeps reading until
            // that many bytes have arrived.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            in.close();
            mItems.addAll(JSON.parseArray(new String(data, "UTF-8"), VoteSubmitItem.class));
        } catch (Exception e) {
            // Any I/O or parse failure becomes an unchecked exception, so construction fails
            // instead of leaving an empty list.
            throw new IllegalStateException("vote_questions.json cannot be read", e);
        }
    }

    public VoteSubmitItem getItem(int index) {
        // Throws for an index outside 0 to getCount() - 1.
        return mItems.get(index);
    }

    public int getCount() {
        return mItems.size();
    }
}
