/*
 * Keeps one shared, ordered list of picked media for the picker screens and tells listeners the
 * image and video counts after each change. toggle checks the open picker's per-type limit from
 * config; toggle and clear both end in notifyCounts. getSelectedImages and getCount filter the
 * single list on every call. Limits apply only once a picker screen has set config.
 */
package com.fennedor.guild.util.picker;

import android.content.Context;

import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The media chosen in the picker screens, shared by the whole app: the publish screen shows what
 * its picker chose. Listeners hear the count of each type after every change.
 */
public class MediaSelector {
    /**
     * Built eagerly, so getInstance returns this same object for any context.
     */
    private static final MediaSelector INSTANCE = new MediaSelector();
    /**
     * Items in the order they were chosen; contains and remove match by path.
     */
    private final List<PickedImage> selected = new ArrayList<>();
    private final List<PickerCountListener> listeners = new ArrayList<>();
    /**
     * The open picker's limits; none until a picker screen opens.
     */
    PickerConfig config;

    public static MediaSelector getInstance(Context context) {
        return INSTANCE;
    }

    public void addPickerCountListener(PickerCountListener listener) {
        listeners.add(listener);
    }

    public void removePickerCountListener(PickerCountListener listener) {
        listeners.remove(listener);
    }

    public List<PickedImage> getSelectedImages(int type) {
        List<PickedImage> items = new ArrayList<>();
        for (PickedImage item : selected) {
            if (item.getType() == type) {
                items.add(item);
            }
        }
        return items;
    }

    public int getCount(int type) {
        return getSelectedImages(type).size();
    }

    public boolean isSelected(PickedImage item) {
        return selected.contains(item);
    }

    /**
     * Deselects a chosen item, or chooses it unless the open picker's limit for its type is reached.
     */
    public void toggle(PickedImage item) {
        // A true result from remove means the item was chosen and is now deselected. Otherwise the
        // limit is checked: with Rule(9) for images and nine images chosen, a tenth image only
        // shows the toast.
        if (!selected.remove(item)) {
            int max = config == null ? Integer.MAX_VALUE : config.maxCount(item.getType());
            if (getCount(item.getType()) >= max) {
                CommonUtils.showToast(String.format("最多只能选择%s项", max));
                return;
            }
            selected.add(item);
        }
        notifyCounts();
    }

    /**
     * Starts a new choice of media of this type: what was chosen before is dropped.
     */
    public void resetSelection(int type) {
        clear();
    }

    public void clear() {
        selected.clear();
        notifyCounts();
    }

    private void notifyCounts() {
        // Loops over a copy so a listener may add or remove listeners inside onCountChanged. Each
        // listener hears type 1 and then type 2, even if only one of them changed.
        for (PickerCountListener listener : new ArrayList<>(listeners)) {
            for (int type = 1; type <= 2; type++) {
                listener.onCountChanged(type, getCount(type));
            }
        }
    }

    public interface PickerCountListener {
        void onCountChanged(int type, int count);
    }
}
