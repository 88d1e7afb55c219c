/*
 * Base for status bar notices. Subclasses supply the type, target and metadata. getNid derives the
 * notification id and records it in a static map from type to ids. clearType later uses that
 * record to cancel every recorded id of a type through NotManager. The map is shared by all
 * instances and threads, so every access holds its lock.
 */
package com.fennedor.guild.util.notification;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通知栏提醒。A notice is shown only when isNeed(); its id comes from its type and target, so a
 * notice with the same type and target replaces the one already shown.
 */
public abstract class Not {
    private static final Map<Integer, Set<Integer>> NIDS_BY_TYPE = new HashMap<>();
    protected String title;
    protected String content;
    protected boolean need;
    protected Context context;

    public abstract NotMeta generateNotMeta();

    public abstract Object getTargetId();

    public abstract int getType();

    /**
     * A notice about the signed-in user; one for everyone (false) needs no check.
     */
    public boolean isPersonMode() {
        return true;
    }

    public boolean isNeed() {
        // A notice for everyone is always needed; a personal one is needed only when need is set.
        return need || !isPersonMode();
    }

    public int getNid() {
        // Type 3 with target 42 hashes the string "3_42", so the same pair always yields the same
        // id.
        int nid = (getType() + "_" + getTargetId()).hashCode();
        synchronized (NIDS_BY_TYPE) {
            Set<Integer> nids = NIDS_BY_TYPE.get(getType());
            if (nids == null) {
                nids = new HashSet<>();
                NIDS_BY_TYPE.put(getType(), nids);
            }
            // The set ignores duplicates, so calling getNid repeatedly records an id only once.
            nids.add(nid);
        }
        return nid;
    }

    /**
     * Takes every notice of this type that was shown off the status bar.
     */
    public static void clearType(int type) {
        synchronized (NIDS_BY_TYPE) {
            // Removing the whole entry resets the record, so ids shown afterwards start a new set.
            Set<Integer> nids = NIDS_BY_TYPE.remove(type);
            if (nids != null) {
                for (int nid : nids) {
                    NotManager.getInstance().cancel(nid);
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
