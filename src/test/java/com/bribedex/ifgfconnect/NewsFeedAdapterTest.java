/*
 * Checks that NewsFeedAdapter, given the application context and a list of NewsFeedItemClass,
 * reports one row per item and fills each row's title and subtitle views from that item's title
 * and subtTitle fields.
 */
package com.bribedex.ifgfconnect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedAdapterTest {

    @After
    public void resetParse() {
        ParseTestHelper.reset();
    }

    /**
     * Only the two fields the rows display are set.
     */
    static NewsFeedItemClass item(String title, String subtitle) {
        NewsFeedItemClass item = new NewsFeedItemClass();
        item.title = title;
        item.subtTitle = subtitle;
        return item;
    }

    @Test
    public void givesOneRowPerItemWithItsTitleAndSubtitle() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<NewsFeedItemClass> items = new ArrayList<>();
        items.add(item("Ibadah Raya", "Minggu 10.00"));
        items.add(item("Doa Pagi", "Setiap hari 06.00"));
        // The adapter is built on the application context; no activity is needed to inflate rows.
        NewsFeedAdapter adapter = new NewsFeedAdapter(app, items);

        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            // Passing null as convertView makes each call build a new row, so each row is checked
            // as built from its own item rather than reused from the previous one.
            View row = adapter.getView(i, null, new FrameLayout(app));
            assertEquals(items.get(i).title, ((TextView) row.findViewById(R.id.txt_list_title)).getText().toString());
            assertEquals(items.get(i).subtTitle, ((TextView) row.findViewById(R.id.txt_list_subtitle)).getText().toString());
        }
    }
}
