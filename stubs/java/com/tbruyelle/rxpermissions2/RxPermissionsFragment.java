/*
 * Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * The headless fragment that asks Android for permissions and hands each answer to the
 * subject waiting for that permission.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private final Map<String, ReplaySubject<Boolean>> waiting = new HashMap<>();
    private final List<String> notYetAsked = new ArrayList<>();

    public RxPermissionsFragment() {
    }

    /**
     * Each answer here is a bare granted flag, while the RxPermissions library gives the app
     * Permission objects that also carry the permission's name and whether a rationale should be
     * shown.
     */
    Observable<Boolean> answerFor(String permission) {
        ReplaySubject<Boolean> subject = waiting.get(permission);
        if (subject == null) {
            subject = ReplaySubject.create();
            waiting.put(permission, subject);
        }
        return subject.take(1);
    }

    @SuppressWarnings("deprecation")
    void ask(String[] permissions) {
        if (!isAdded()) {
            for (String p : permissions) {
                if (!notYetAsked.contains(p)) {
                    notYetAsked.add(p);
                }
            }
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!notYetAsked.isEmpty()) {
            String[] permissions = notYetAsked.toArray(new String[0]);
            notYetAsked.clear();
            ask(permissions);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (permissions.length == 0) {
            // the request was interrupted: nothing was granted
            for (ReplaySubject<Boolean> subject : waiting.values()) {
                subject.onNext(false);
                subject.onComplete();
            }
            waiting.clear();
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            ReplaySubject<Boolean> subject = waiting.remove(permissions[i]);
            if (subject != null) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(granted);
                subject.onComplete();
            }
        }
    }
}
