package com.zk.rbchat.logic.contact.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsReqProvider;

import java.util.Observer;

/**
 * Exposes the unread friend-request count as LiveData. It is fed both by explicit reloads and by
 * the provider's change observer.
 */
public class FriendsReqViewModel extends ViewModel {

    private static final String TAG = "FriendsReqViewModel";

    /**
     * Together these bound attach retries to 25 × 100 ms, about 2.5 s after each reload while no
     * provider is available.
     */
    private static final int MAX_OBSERVER_ATTACH_RETRIES = 25;
    private static final int OBSERVER_ATTACH_RETRY_DELAY_MS = 100;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MutableLiveData<Integer> unreadCountChangedLiveData = null;
    private Observer unreadCountChangedObserver = null;
    private FriendsReqProvider observerAttachedProvider = null;
    private int observerAttachRetryCount = 0;
    private final Runnable deferredReloadRunnable = this::reloadUnreadCountDataImpl;

    public FriendsReqViewModel() {
        initLiveData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops a pending retry. Detaches from the provider the observer was actually added to,
        // which may differ from the current one.
        MAIN_HANDLER.removeCallbacks(deferredReloadRunnable);
        observerAttachRetryCount = 0;
        Observer observer = this.unreadCountChangedObserver;
        if (observer != null) {
            FriendsReqProvider provider = observerAttachedProvider;
            if (provider != null) {
                provider.removeUnreadChangedObserver(observer);
            }
        }
        observerAttachedProvider = null;
    }

    private void initLiveData() {
        if (this.unreadCountChangedLiveData == null) {
            this.unreadCountChangedLiveData = new MutableLiveData<>();
        }
        if (this.unreadCountChangedObserver == null) {
            // The provider invokes this, possibly off the main thread, hence postValue. A null
            // argument counts as zero.
            this.unreadCountChangedObserver = (o, arg) -> {
                int unreadFriendsReqCount = 0;
                if (arg != null) {
                    unreadFriendsReqCount = (Integer) arg;
                }
                if (unreadCountChangedLiveData != null) {
                    unreadCountChangedLiveData.postValue(unreadFriendsReqCount);
                }
            };
        }
        ensureObserverAttached();
    }

    private boolean ensureObserverAttached() {
        Observer observer = this.unreadCountChangedObserver;
        // With no observer there is nothing to attach, so this only reports whether a provider
        // exists.
        if (observer == null) {
            FriendsReqProvider provider = getFriendsReqProviderSafe();
            return provider != null;
        }
        FriendsReqProvider currentProvider = getFriendsReqProviderSafe();
        if (currentProvider == null) {
            return false;
        }
        // When the provider instance changes, the observer is moved so it stays registered on
        // exactly one provider.
        if (observerAttachedProvider != currentProvider) {
            if (observerAttachedProvider != null) {
                observerAttachedProvider.removeUnreadChangedObserver(unreadCountChangedObserver);
            }
            currentProvider.addUnreadChangedObserver(unreadCountChangedObserver);
            observerAttachedProvider = currentProvider;
        }
        return true;
    }

    private static FriendsReqProvider getFriendsReqProviderSafe() {
        MyApplication application = MyApplication.getInstance2();
        if (application == null || application.getIMClientManager() == null) {
            return null;
        }
        return application.getIMClientManager().getFriendsReqProvider();
    }

    public void reloadUnreadCountData() {
        MAIN_HANDLER.removeCallbacks(deferredReloadRunnable);
        // An explicit reload restarts the retry budget and cancels any retry already queued.
        observerAttachRetryCount = 0;
        reloadUnreadCountDataImpl();
    }

    private void reloadUnreadCountDataImpl() {
        if (ensureObserverAttached()) {
            observerAttachRetryCount = 0;
        } else if (observerAttachRetryCount < MAX_OBSERVER_ATTACH_RETRIES) {
            observerAttachRetryCount++;
            // Removing first keeps at most one retry queued.
            MAIN_HANDLER.removeCallbacks(deferredReloadRunnable);
            MAIN_HANDLER.postDelayed(deferredReloadRunnable, OBSERVER_ATTACH_RETRY_DELAY_MS);
        }

        // The count is posted even when attaching failed. With no provider it reads as 0.
        int unreadFriendsReqCount = getUnreadCount();
        if (unreadCountChangedLiveData != null) {
            unreadCountChangedLiveData.postValue(unreadFriendsReqCount);
        }
    }

    public void clearUnreadCountData() {
        ensureObserverAttached();
        FriendsReqProvider provider = getFriendsReqProviderSafe();
        if (provider != null) {
            provider.clearUnreadCount(false);
        }
        reloadUnreadCountData();
    }

    public MutableLiveData<Integer> getUnreadCountChangedLiveData() {
        return unreadCountChangedLiveData;
    }

    public int getUnreadCount() {
        FriendsReqProvider provider = getFriendsReqProviderSafe();
        return provider != null ? provider.getUnreadCount() : 0;
    }
}
