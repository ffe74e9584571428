/*
 * Stand-in for a Realtime Database reference, which is not served here: one node of the in-memory
 * database. Values are stored as JSON and answered on the main thread, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;

public class DatabaseReference {
    private final Map<String, String> nodes;
    private final String path;

    DatabaseReference(Map<String, String> nodes, String path) {
        this.nodes = nodes;
        this.path = path;
    }

    /** A null value deletes the node. */
    public void setValue(Object value) {
        if (value == null) {
            nodes.remove(path);
        } else {
            nodes.put(path, new Gson().toJson(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(new DataSnapshot(nodes.get(path)));
            }
        });
    }
}
