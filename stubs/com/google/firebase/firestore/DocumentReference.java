// Stand-in for Firebase Firestore's DocumentReference (not served by any registry): writes to the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    // Replaces the whole document with a copy of data.
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Map<String, Object>> collection = firestore.collections.get(collectionPath);
            if (collection == null) {
                collection = new LinkedHashMap<>();
                firestore.collections.put(collectionPath, collection);
            }
            collection.put(id, new HashMap<>(data));
        }
        return FirebaseFirestore.completeOnMainThread(null);
    }
}
