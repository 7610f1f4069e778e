/*
 * A form field that shows a chosen dictionary entry as text and, when tapped, opens a popup list
 * of the entries from a DictionaryAdapter. setup calls init, which stores the adapter, builds the
 * popup and installs the click handler, then sets the outside listener. Tapping a row goes through
 * the popup's select callback into selectItem. That call stores the item and its adapter index,
 * updates the text and notifies the outside listener. Only the index survives a state save, and it
 * is turned back into an item through the adapter, so the adapter must be set before state is
 * restored.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.util.UIUtils;

import com.zaltalor.kvrachu.R;

public class SpinnerTextError extends TextViewError {

    /**
     * Marks that no index is stored; getSelectedItem, the click handler and state restore all
     * compare position against it.
     */
    private int INVALID_POSITION = -1;
    private DictionaryAdapter adapter;
    /**
     * Adapter index of the current choice, always set together with selectedItem by
     * setSelectedItem; this index, not the item, is what gets saved.
     */
    private int position;
    //определяет внешний listener для события нажатия кнопки по элементу спинера(внутренего спинера)
    private OnPopupWindowItemClickListener mOnItemClickListener;

    //определяет что пользователь выбрал элемент в спинере.
    private interface OnPopupWindowSelectItemListener {
        void onItemSelect(int position);
    }

    private Object selectedItem;

    public SpinnerTextError(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * Builds a full-width popup holding a ListView of the adapter rows; a row tap reports its
     * index to onItemSelectListener and then closes the popup.
     */
    private PopupWindow createPopupWindow(ListAdapter adapter,
        final OnPopupWindowSelectItemListener onItemSelectListener
    ) {
        final PopupWindow popupWindow = new PopupWindow(getContext());
        final ListView listViewData = new ListView(getContext());
        listViewData.setAdapter(adapter);
        listViewData.setFastScrollEnabled(true);
        listViewData.setFastScrollAlwaysVisible(false);
        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
                // A 10 ms fade-in gives the tapped row a short flash before the popup is
                // dismissed.
                animation.setDuration(10);
                view.startAnimation(animation);
                onItemSelectListener.onItemSelect(position);
                popupWindow.dismiss();
            }
        });

        listViewData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The popup height starts as WRAP_CONTENT; after the first layout, if the measured
                // list is shorter, the popup shrinks to fit it, and the listener then removes
                // itself so later layouts do not resize the popup again.
                if (listViewData.getHeight() < popupWindow.getHeight()) {
                    popupWindow.setHeight(listViewData.getHeight());
                }
                UIUtils.removeOnGlobalLayoutListener(listViewData, this);
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listViewData);

        return popupWindow;
    }

    /**
     * Saves the normal text colour before any choice is made, so it can be put back after the hint
     * colour was used for the empty entry.
     */
    private void init(final SpinnerTextError view, final DictionaryAdapter adapter) {
        final int textColor = view.getTextView().getCurrentTextColor();
        final int textColorHint = getResources().getColor(com.zaltalor.kvrachu.R.color.hint);
        view.setAdapter(adapter);
        final PopupWindow popupWindow = createPopupWindow(adapter, new OnPopupWindowSelectItemListener() {

            @Override
            public void onItemSelect(int position) {
                Dictionary item = adapter.getItem(position);
                if (item != null) {
                    // A real entry gets the normal colour and a visible label; the EMPTY_ID
                    // placeholder gets the hint colour and a hidden label, and setText then leaves
                    // the text blank.
                    if (!item.getId().equals(DictionaryAdapter.EMPTY_ID)) {
                        view.getTextView().setTextColor(textColor);
                        view.setLabelShow(true);
                    } else {
                        view.getTextView().setTextColor(textColorHint);
                        view.setLabelShow(false);
                    }
                    view.selectItem(item);

                }
            }
        });


        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an already visible popup first, so it is not shown twice.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // With no rows nothing opens. A list whose only row is the EMPTY_ID placeholder
                // also returns before showing, though the popup width has already been set to the
                // view width.
                if (adapter.getCount() > 0) {
                    popupWindow.setWidth(view.getWidth());
                    int h = view.getHeight();
                    if (adapter.getCount() == 1 && adapter.getItem(0) != null && adapter.getItem(0).getId().equals(DictionaryAdapter.EMPTY_ID)) {
                        return;
                    }
                    // Scrolls the list to the stored choice, hides the soft keyboard for this
                    // window, then shows the popup centered over the window.
                    if (position != INVALID_POSITION)
                        ((ListView) popupWindow.getContentView()).setSelection(position);
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(v.getWindowToken(), 0);
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                }
            }
        });

    }


    public void clear() {
        getTextView().setText(null);
        // Resets both the item and the index, so getSelectedItem returns null until the next
        // choice.
        setSelectedItem(null, INVALID_POSITION) ;
        setError(null);
        setEnabled(true);
    }

    @Override
    public TextView createTextView(Context context, AttributeSet attrs) {
        return new TextView(context);
    }

    public DictionaryAdapter getAdapter() {
        return adapter;
    }

    public OnPopupWindowItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Возвращает выбранный элемент. Первый приоритет имеет selectedItem,
     * второй — элемент адаптера по сохранённой position.
     */
    public Object getSelectedItem() {
        // A stored item comes first; otherwise the index is looked up in the adapter, so the
        // adapter must be set whenever position holds a real index.
        if (selectedItem != null) {
            return selectedItem;
        } else if (position != INVALID_POSITION) {
            return adapter.getItem(position);
        }
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState below. Only the index was saved,
        // so the item is rebuilt from the current adapter; with no adapter yet, or an index of -1,
        // the current choice is left unchanged.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            this.position = ss.position;
            if (position != INVALID_POSITION) {
                selectedItem = adapter.getItem(position);
                setText((Dictionary) selectedItem);
                requestLayout();
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        if (adapter != null) {
            // The index is saved only while an item is stored; otherwise -1 is written, which
            // restore treats as INVALID_POSITION and skips.
            if (selectedItem != null) {
                ss.position = this.position;
            } else ss.position = -1;
        }
        return ss;
    }

    public void selectItem(Dictionary item) {
        // The index comes from the adapter's lookup of the item, so the stored item, the index and
        // the text stay in step. If a listener is set, it is notified whether the choice came from
        // the popup or from code.
        setSelectedItem(item, adapter.getItemPosition(item));
        setText(item);
        // set event
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickHandler(item);
        }
    }

    public void setAdapter(DictionaryAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Добавление обработчика события нажатия на внутренний
     * элемент спинера, вызывается из
     * метода {@link #selectItem(Dictionary)}
     */
    public void setOnItemClickListener(OnPopupWindowItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }

    /**
     * Stores the item and the index exactly as given, with no check that they match;
     * getSelectedItem uses the item first.
     */
    public void setSelectedItem(Object selectedItem, int position) {
        this.selectedItem = selectedItem;
        this.position = position;
    }

    public void setText(Dictionary dictionary) {
        if (dictionary == null) {
            getTextView().setText(null);
            return;
        }

        // The EMPTY_ID placeholder shows as empty text, the same as null.
        if (!dictionary.getId().equals(DictionaryAdapter.EMPTY_ID))
            getTextView().setText(dictionary.getName());
        else
            getTextView().setText(null);
    }

    public static interface OnPopupWindowItemClickListener {
        public void onItemClickHandler(Dictionary dictionary);
    }

    /**
     * Привязывает адаптер к спинеру и задаёт внешний обработчик выбора элемента.
     */
    public void setup(DictionaryAdapter adapter, OnPopupWindowItemClickListener listener) {
        // Stores the adapter and builds the popup, then sets the listener; calling setup again
        // builds a new popup and replaces the click handler.
        init(SpinnerTextError.this, adapter);
        setOnItemClickListener(listener);
    }

    /**
     * Writes the choice index into the Parcel after the superclass state; the Parcel constructor
     * reads it back in the same order as writeToParcel writes it.
     */
    private static class SavedState extends BaseSavedState {
        int position;
        //storage
        public SavedState(Parcelable superState) {
            super(superState);
        }
        //creation from storage
        public SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        /**
         * Lets the framework rebuild SavedState from a Parcel, as Parcelable requires.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };
    }



}
