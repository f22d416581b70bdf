/*
 * Holds a worker category with its list of worker entries, plus a selection flag read by the list
 * adapters and a count, and makes both levels Parcelable so they can travel in Intents and
 * Bundles. The parent writes its identifiers, kind text and the child list, while each child
 * writes its own fields including its selection flag. The parent's selection flag and count are
 * not written, so an unparcelled category starts unselected with a count of zero.
 */
package com.example.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkerCategoryBean implements Parcelable {
    private String pid;
    private String craftsmanId;
    private String craftsmanKind;
    /**
     * Child entries, written and read as a typed list so each element goes through ChildrenBean's
     * own parcel code.
     */
    private List<ChildrenBean> children;
    private boolean select;//是否选中
    private int count;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(String craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public String getCraftsmanKind() {
        return craftsmanKind;
    }

    public void setCraftsmanKind(String craftsmanKind) {
        this.craftsmanKind = craftsmanKind;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed order and the Parcel constructor must read them back in
        // the same order, since a parcel carries no field names.
        dest.writeString(this.pid);
        dest.writeString(this.craftsmanId);
        dest.writeString(this.craftsmanKind);
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // children may be null after unparcelling.
        dest.writeTypedList(this.children);
    }

    public WorkerCategoryBean() {
    }

    protected WorkerCategoryBean(Parcel in) {
        this.pid = in.readString();
        this.craftsmanId = in.readString();
        this.craftsmanKind = in.readString();
        // Each child is rebuilt through ChildrenBean.CREATOR, which reads the three strings and
        // the selection byte in write order.
        this.children = in.createTypedArrayList(ChildrenBean.CREATOR);
    }

    public static final Parcelable.Creator<WorkerCategoryBean> CREATOR = new Parcelable.Creator<WorkerCategoryBean>() {
        @Override
        public WorkerCategoryBean createFromParcel(Parcel source) {
            return new WorkerCategoryBean(source);
        }

        @Override
        public WorkerCategoryBean[] newArray(int size) {
            return new WorkerCategoryBean[size];
        }
    };

    /**
     * A single worker entry in a category, carrying its id, a pid and its name, plus the selection
     * flag that the child adapter shades rows by.
     */
    public static class ChildrenBean implements Parcelable {
        private String workerId;
        private String pid;
        private String workerName;
        private boolean select;//是否选中

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.workerId);
            dest.writeString(this.pid);
            dest.writeString(this.workerName);
            // The flag is stored as a byte, 1 for selected and 0 otherwise; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        public ChildrenBean() {
        }

        protected ChildrenBean(Parcel in) {
            this.workerId = in.readString();
            this.pid = in.readString();
            this.workerName = in.readString();
            this.select = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ChildrenBean> CREATOR = new Parcelable.Creator<ChildrenBean>() {
            @Override
            public ChildrenBean createFromParcel(Parcel source) {
                return new ChildrenBean(source);
            }

            @Override
            public ChildrenBean[] newArray(int size) {
                return new ChildrenBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
