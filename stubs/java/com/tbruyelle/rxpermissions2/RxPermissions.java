/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Android runtime permissions as an Observable: {@link #request} asks the user (through a
 * headless fragment and Android's requestPermissions) for the permissions not yet granted when
 * subscribed to, and emits one Boolean, true only when every one of them is granted.
 */
public class RxPermissions {

    /**
     * This stub has only request and isGranted; the library's RxPermissions also offers
     * requestEach, ensure, isRevoked and shouldShowRequestPermissionRationale.
     */
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Asks for these permissions when subscribed; emits true if all end up granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestNow(permissions);
            }
        });
    }

    /** Whether the app holds this permission now (always true before Android 6). */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Boolean> requestNow(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request needs at least one permission");
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        RxPermissionsFragment headless = headlessFragment();
        List<Observable<Boolean>> answers = new ArrayList<>();
        for (String permission : missing) {
            answers.add(headless.answerFor(permission));
        }
        headless.ask(missing.toArray(new String[0]));
        return Observable.merge(answers).toList().map(new Function<List<Boolean>, Boolean>() {
            @Override
            public Boolean apply(List<Boolean> granted) {
                for (Boolean g : granted) {
                    if (!g) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private RxPermissionsFragment headlessFragment() {
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) existing;
        }
        RxPermissionsFragment headless = new RxPermissionsFragment();
        try {
            manager.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            // the manager is running other transactions: the fragment asks once it is created
            manager.beginTransaction().add(headless, TAG).commitAllowingStateLoss();
        }
        return headless;
    }
}
