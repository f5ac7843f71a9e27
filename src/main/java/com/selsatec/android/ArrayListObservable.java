/*
 * Wraps one ArrayList in a java.util.Observable so list changes can be pushed to observers as an
 * UpdateDataToObserver carrying the change type and element. Every mutator takes or implies a
 * notifyObserver flag; when it is set, the overridden notifyObservers marks the object changed and
 * dispatches synchronously on the calling thread. Observers receive the event after the list has
 * already changed. getDataList exposes the live list, so edits made directly on it notify nobody.
 */
package com.selsatec.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 可被观察的列表数据模型：内部持有一个 ArrayList，数据增加、删除、清空时可通知已注册的观察者。
 * <p>
 * 通知携带的数据为 {@link UpdateDataToObserver}，其中包含变化的类型和变化的数据（如新增的元素）。
 * {@link #getDataList()} 返回的始终是同一个列表对象，UI层可直接把它作为 adapter 的数据源。
 *
 * @param <T> 列表元素类型
 */
public class ArrayListObservable<T> extends Observable {

    /** 数据变化的类型 */
    public enum UpdateTypeToObserver {
        /** 新增了数据 */
        add,
        /** 删除了数据 */
        remove,
        /** 清空了数据 */
        clear,
        /** 未知的变化（如整体刷新） */
        unknow
    }

    /**
     * 通知观察者时携带的数据。
     *
     * @param <T> 变化数据的类型
     */
    public static class UpdateDataToObserver<T> {
        private UpdateTypeToObserver updateType;
        private T extraData;

        public UpdateDataToObserver(UpdateTypeToObserver updateType, T extraData) {
            this.updateType = updateType;
            this.extraData = extraData;
        }

        /** 变化的类型 */
        public UpdateTypeToObserver getUpdateType() {
            return updateType;
        }

        /** 变化的数据（如新增或删除的元素，可能为null） */
        public T getExtraData() {
            return extraData;
        }
    }

    private final ArrayList<T> dataList = new ArrayList<T>();

    /**
     * 返回内部的数据列表（始终是同一个对象）。
     */
    public ArrayList<T> getDataList() {
        return dataList;
    }

    public T get(int index) {
        return dataList.get(index);
    }

    /**
     * 在列表末尾加入一个元素并通知观察者。
     */
    public void add(T element) {
        // Appending is expressed as insertion at size(): with 3 elements, the new one goes in at
        // index 3.
        add(dataList.size(), element, true);
    }

    /**
     * 在指定位置加入一个元素并通知观察者。
     */
    public void add(int index, T element) {
        add(index, element, true);
    }

    /**
     * 在指定位置加入一个元素。
     *
     * @param notifyObserver true表示通知观察者（类型为 add，数据为该元素）
     */
    public void add(int index, T element, boolean notifyObserver) {
        // An index outside 0..size throws IndexOutOfBoundsException before any notification is
        // sent.
        dataList.add(index, element);
        if (notifyObserver)
            notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.add, element));
    }

    /**
     * 删除指定位置的元素。
     *
     * @param notifyObserver true表示通知观察者（类型为 remove，数据为被删除的元素）
     * @return 被删除的元素，index无效时返回null
     */
    public T remove(int index, boolean notifyObserver) {
        // Unlike add, an out-of-range index is tolerated: remove(5, true) on a 3-element list
        // returns null and notifies no one.
        if (index < 0 || index >= dataList.size())
            return null;
        T removed = dataList.remove(index);
        if (notifyObserver)
            notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.remove, removed));
        return removed;
    }

    /**
     * 清空数据。
     *
     * @param notifyObserver true表示通知观察者（类型为 clear）
     */
    public void clear(boolean notifyObserver) {
        dataList.clear();
        if (notifyObserver)
            notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.clear, null));
    }

    /**
     * 用新的数据整体替换列表内容（列表对象本身不变）。
     *
     * @param notifyObserver true表示通知观察者（类型为 unknow）
     */
    public void putDataList(List<T> newDataList, boolean notifyObserver) {
        dataList.clear();
        // A null newDataList just empties the list; the same list object is refilled, so
        // references taken from getDataList stay valid.
        if (newDataList != null)
            dataList.addAll(newDataList);
        if (notifyObserver)
            notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.unknow, null));
    }

    /**
     * 通知所有观察者（无需事先调用 setChanged）。
     */
    @Override
    public void notifyObservers(Object data) {
        // Observable.notifyObservers does nothing unless the changed flag is set; super clears the
        // flag again after dispatch, so every call sets it anew.
        setChanged();
        super.notifyObservers(data);
    }

    public void removeObserver(Observer observer) {
        deleteObserver(observer);
    }
}
