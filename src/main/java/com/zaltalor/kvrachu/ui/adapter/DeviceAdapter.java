/*
 * Lists Bluetooth devices in a RecyclerView, one row per Device wrapped in an Item, showing the
 * name, the address and an icon that follows the device's connect flag. setData replaces the rows
 * and addData appends to them, and both end by notifying the RecyclerView. Each connect icon
 * carries its device address as a tag and sends clicks to the adapter's onClick. onClick finds the
 * matching Item and passes its Device to the registered OnDeviceConnectClickListener. The nested
 * DeviceDividerItemDecoration draws the theme's list divider after each row of this adapter.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = "DeviceAdapter";
    private final Context mContext;
    private List<Item> mData;
    /**
     * isLoading is raised when the last row is bound, and lowered by notifyDataChanged and
     * setData.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Number of items after the last setData or addData, matching mData.size() at that point.
     */
    private int mDevicesSize;
    private BluetoothManager mBManager;
    private BluetoothAdapter mBAdapter;
    private Item mCurrentItem;
    private OnDeviceConnectClickListener mOnDeviceConnectClickListener;

    public DeviceAdapter(final Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    private void checkDevice(Item item) {
        mBManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBManager != null) {
            mBAdapter = mBManager.getAdapter();
        }

        mBAdapter.getRemoteDevice("" + item.getDevice().getAddress());
        Set<BluetoothDevice> bondedDevices = mBAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equals(item.getDevice().getAddress())) {
                    PrefUtils.setConnectDevice(mContext, item.getDevice());
                    item.getDevice().setConnect(true);
                } else {
                    PrefUtils.setDisconnectDevice(mContext, item.getDevice());
                    item.getDevice().setConnect(false);
                }
            }
        } else {
            PrefUtils.setDisconnectDevice(mContext, item.getDevice());
            item.getDevice().setConnect(false);
        }
    }

    /**
     * Rows are only device items, with no header or footer, so the count equals the list size.
     */
    private int getPureItemCount() {
        return mData.size();
    }

    private void onBindItemViewHolder(ItemViewHolder holder, int position) {
        Item item = mData.get(position);
        holder.device_name.setText(item.getDevice().getName());
        holder.device_address.setText(item.getDevice().getAddress());

        // ic_connect_on is shown when the Device's connect flag is true, and ic_connect_off
        // otherwise.
        if (item.getDevice().getConnect()) {
            holder.connect_image.setImageResource(R.drawable.ic_connect_on);
        } else {
            holder.connect_image.setImageResource(R.drawable.ic_connect_off);
        }

        // The address tag identifies the device on click
        holder.connect_image.setTag(item.getDevice().getAddress());
        // The adapter itself listens on every row, so onClick has to recover the device from the
        // tag rather than from a position.
        holder.connect_image.setOnClickListener(this);
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void addData(List<Device> data) {
        // Starts from the current size and adds the incoming count, e.g. 4 existing plus 3 new
        // gives 7. Null or empty input keeps the old size and still notifies.
        mDevicesSize = mData.size();

        if (data != null && !data.isEmpty()) {
            this.mDevicesSize = mDevicesSize + data.size();
            for (Device device : data) {
                mData.add(new Item(device));
            }
        }
        // Goes through notifyDataChanged so that the loading flag is cleared after an append.
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return getPureItemCount();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindItemViewHolder((ItemViewHolder) holder, position);
        // Binding the last position, e.g. position 9 of 10 rows, sets isLoading, and it stays set
        // until the next notifyDataChanged or setData.
        if (position >= getItemCount() - 1 && isLoading == false) {
            isLoading = true;
        }
    }

    @Override
    public void onClick(View v) {
        Device device = null;
        // The tag holds the device address set in onBindItemViewHolder. The loop stops at the
        // first Item it accepts.
        String tag = (String) v.getTag();
        for (Item item : mData) {
            if (item.getDevice().getAddress() == tag) {
                device = item.getDevice();
                break;
            }
        }

        // Only the connect icon registers this listener, and the callback runs only when a
        // listener has been set.
        switch (v.getId()) {
            case R.id.connect:
                if (null != mOnDeviceConnectClickListener)
                    mOnDeviceConnectClickListener.OnDeviceConnectClick(device);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent);
    }

    /**
     * Clears the rows, the loading flag and the count before copying, so null or an empty list
     * leaves the adapter empty.
     */
    public void setData(List<Device> data) {
        mData.clear();
        isLoading = false;
        mDevicesSize = 0;
        if (data != null && !data.isEmpty()) {
            this.mDevicesSize = data.size();
            for (Device device : data) {
                mData.add(new Item(device));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnDeviceConnectClick(OnDeviceConnectClickListener listener) {
        mOnDeviceConnectClickListener = listener;
    }

    /**
     * Wraps one Device as one row. The Device object itself is kept, so a setConnect call on it
     * changes what the next bind shows.
     */
    public static class Item {
        private Device device;

        public Item(Device device) {
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }

        public void setDevice(Device device) {
            this.device = device;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView device_name;
        TextView device_address;
        AppCompatImageView connect_image;

        /**
         * The ids name, address and connect must exist in device_item for these lookups to find
         * views.
         */
        public ItemViewHolder(final View itemView) {
            super(itemView);
            device_name = (TextView) itemView.findViewById(R.id.name);
            device_address = (TextView) itemView.findViewById(R.id.address);
            connect_image = itemView.findViewById(R.id.connect);

        }
    }

    public static class DeviceDividerItemDecoration extends RecyclerView.ItemDecoration {

        public static final int HORIZONTAL_LIST = 0;
        public static final int VERTICAL_LIST = 1;

        /**
         * Reads the theme's android:listDivider, so the divider follows the current theme.
         */
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable mDivider;

        private int mOrientation;

        public DeviceDividerItemDecoration(Context context, int orientation) {
            // The TypedArray is recycled right after the drawable is taken, as
            // obtainStyledAttributes requires.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }

        /**
         * Reserves room for the divider: its intrinsic height below each row for VERTICAL_LIST, or
         * its intrinsic width to the right otherwise. Every row gets this offset, not only those
         * that isDecorated accepts.
         */
        private void getItemOffsetsImpl(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }

        public void drawHorizontal(Canvas canvas, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (!isDecorated(child, parent)) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors drawVertical: the divider starts past the child's right margin and spans
                // the parent's height inside its top and bottom padding.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }

        public void drawVertical(Canvas canvas, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (!isDecorated(child, parent)) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with bottom 200 and bottomMargin 8, with a 2 px divider, gets
                // bounds from 208 to 210, spanning the parent's width inside its left and right
                // padding.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            getItemOffsetsImpl(outRect, itemView, parent, state);
        }

        /**
         * Only rows built as this adapter's ItemViewHolder get a divider, so other holder types in
         * the same RecyclerView are skipped.
         */
        public boolean isDecorated(View view, RecyclerView parent) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            return holder instanceof ItemViewHolder;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(canvas, parent);
            } else {
                drawHorizontal(canvas, parent);
            }
        }

        public void setOrientation(int orientation) {
            // Only 0 and 1 are accepted. Any other value throws before mOrientation changes, so
            // the constructor also throws on a bad value.
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }

    }

    /**
     * Receives the Device whose connect icon was tapped.
     */
    public interface OnDeviceConnectClickListener {
        void OnDeviceConnectClick(Device device);
    }
}
