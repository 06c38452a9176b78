/*
 * Checks that the multi-type adapter chooses each item's view type and layout from its registered
 * delegates. Two delegates split strings by an "http" prefix, and the asserts expect each view
 * type to equal its delegate's order of registration.
 */
package com.pritabex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pritabex.adapter.delegate.ItemViewDelegate;
import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;
import com.teldatro.saleonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseDxRecyclerViewAdapterTest {

    /** Texts in one layout, picture URLs ("http...") in another. */
    private static ItemViewDelegate<String> delegate(final boolean picture, final int layout) {
        // Comparing startsWith with the picture flag makes exactly one of the two delegates claim
        // each string; convert puts the item in the root view's tag so the test can see what was
        // bound.
        return new ItemViewDelegate<String>() {
            public int getItemViewLayoutId() { return layout; }
            public boolean isForViewType(String item, int position) { return item.startsWith("http") == picture; }
            public void convert(BaseRecyclerViewHolder holder, String s, int position) { holder.getConVerView().setTag(s); }
        };
    }

    @Test
    public void eachItemGetsTheLayoutOfTheDelegateThatClaimsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDxRecyclerViewAdapter<String> adapter = new BaseDxRecyclerViewAdapter<String>(activity) {
            {
                // The text delegate is added first and is expected to be type 0, the picture
                // delegate second as type 1.
                addItemViewDelegate(delegate(false, R.layout.item_chat_text), delegate(true, R.layout.item_chat_img));
            }
        };
        // Replaces the adapter's items with these three.
        adapter.updata(Arrays.asList("你好", "http://127.0.0.1/a.png", "再见"));
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        // Type 1 should inflate item_chat_img, found through its content view.
        BaseRecyclerViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        assertNotNull(holder.getConVerView().findViewById(R.id.item_chat_img_my_content_tv));
        // Binding position 1 should put its URL into the tag.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("http://127.0.0.1/a.png", holder.getConVerView().getTag());
        holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        assertNotNull(holder.getConVerView().findViewById(R.id.item_chat_text_my_content_tv));
    }

    @Test
    public void aHolderIsMadeForAListThatShrankAfterALaterRowWasBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDxRecyclerViewAdapter<String> adapter = new BaseDxRecyclerViewAdapter<String>(activity) {
            {
                addItemViewDelegate(delegate(false, R.layout.item_chat_text), delegate(true, R.layout.item_chat_img));
            }
        };
        FrameLayout parent = new FrameLayout(activity);
        adapter.updata(Arrays.asList("你好", "再见", "好的"));
        // Binds position 2 of three, so the adapter has seen a later row before the list shrinks.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 2);
        // Shrinks the list to one picture item.
        adapter.updata(Arrays.asList("http://127.0.0.1/a.png"));

        // Creating a holder for position 0's type must still work and give the picture layout.
        BaseRecyclerViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        assertNotNull(holder.getConVerView().findViewById(R.id.item_chat_img_my_content_tv));
    }
}
