/*
 * Base ListView adapter that keeps its items in a list it owns and refreshes the view after each
 * change. The add, insert and remove helpers ignore null items and out-of-range indexes, and they
 * notify only when the list actually changed. getView inflates a row from getItemLayoutId when
 * there is no recycled view and then always calls bindView. The adapter also holds an event
 * subscriber that is created unregistered: registerEvents turns it on, and execute, the
 * VoidCallback hook used when list screens dispose of the adapter, turns it off.
 */
package com.fennedor.guild.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.DisposableSet;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.rx.EventSubscriber;
import com.fennedor.guild.util.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements
        VoidCallback, RxBus.SubscriptionListener {
    protected BaseActivity activity;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int paddingPx;

    /**
     * Filled from createHolderFactory during the constructor, before any subclass field
     * initialisers run, so an override must not depend on subclass fields.
     */
    protected GenericHolder<T> holderFactory;
    protected DisposableSet helper;
    /**
     * Created without being registered. Subclasses that want events must call registerEvents.
     */
    protected EventSubscriber eventHelper;
    protected ListView listView;

    public BaseListAdapter(BaseActivity activity) {
        paddingPx = DisplayUtils.dpToPxCeil(6f) - 1;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        items = new ArrayList<T>();
        holderFactory = createHolderFactory();
        eventHelper = EventSubscriber.create(this);
        helper = DisposableSet.create();
    }

    protected GenericHolder<T> createHolderFactory() {
        return null;
    }

    public View inflateItem(int position, ViewGroup parent) {
        return inflater.inflate(getItemLayoutId(position), parent, false);
    }

    public TextView bindText(View root, int id, CharSequence text) {
        TextView view = findView(root, id);
        view.setText(text);
        return view;
    }

    public ImageView bindImage(View root, int id,
                               String path) {
        ImageView view = (ImageView) findView(root, id);
        // A missing image view is returned as null instead of being loaded.
        if (view != null) {
            activity.loadCircleImage(view, path);
        }
        return view;
    }

    public <T extends View> T findClickView(View root, int id,
                                            View.OnClickListener listener) {
        T view = ViewFinder.findView(root, id);
        view.setOnClickListener(listener);
        return view;
    }

    protected abstract int getItemLayoutId(int position);

    @Override
    public void onSubscription(rx.Subscription info) {
        eventHelper.addSubscription(info);
    }

    @Override
    public void onEvent(Object param) {
    }

    protected abstract void bindView(View view, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateItem(position, parent);
        }

        // Runs for new and recycled rows alike, so bindView must reset every part of the row it
        // shows.
        bindView(convertView, position);

        return convertView;
    }

    /**
     * The given list is copied into the adapter's own list, so later changes to the argument do
     * not affect the adapter. Refreshes only if there were old items or new ones: setting an empty
     * list on an empty adapter does nothing.
     */
    public void setItems(List<T> items) {
        boolean needInvalidate = false;
        if (getCount() != 0) {
            needInvalidate = true;
            this.items.clear();
        }

        if (CommonUtils.isNotEmpty(items)) {
            needInvalidate = true;
            this.items.addAll(items);
        }

        if (needInvalidate) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the range give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids are not stable when items move.
        return position;
    }

    public boolean containsItem(T item) {
        return items.contains(item);
    }

    public void clearItems() {
        if (CommonUtils.isNotEmpty(items)) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list. Changing it directly skips notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        insertItem(item, items.size());
    }

    /**
     * The index may equal the size, which appends. A null item or an index outside 0 to size is
     * dropped without notice.
     */
    public void insertItem(T item, int index) {
        if (item != null && index <= items.size() && index >= 0) {
            items.add(index, item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        // Matches with equals and removes only the first equal item.
        if (item != null && items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItemIfExists(T item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        insertItems(items, this.items.size());
    }

    public void insertItems(List<T> items, int index) {
        // An empty or null list, or an index outside 0 to size, leaves the items unchanged.
        if (CommonUtils.isNotEmpty(items) && index <= this.items.size() && index >= 0) {
            this.items.addAll(index, items);
            notifyDataSetChanged();
        }
    }

    public T getFirstItem() {
        return CommonUtils.isEmpty(items) ? null : items.get(0);
    }

    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }

    public T getLastItem() {
        return CommonUtils.isEmpty(items) ? null : items.get(items.size() - 1);
    }

    public void registerEvents() {
        eventHelper.register();
    }

    public void setListView(ListView list) {
        listView = list;
    }

    protected <T extends View> T findView(View view, int id) {
        return ViewFinder.findView(view, id);
    }

    @Override
    public void execute() {
        eventHelper.unregister();
    }
}
