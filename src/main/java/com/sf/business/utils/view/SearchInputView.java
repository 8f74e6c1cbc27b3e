/*
 * A horizontal search bar: the constructor reads styled attributes into fields, inflates the child
 * layout, and initViews configures the child views before calling setEditable. setEditable
 * installs the input rules and listeners. Text changes and keyboard or button actions all reach
 * one SearchTextListener as an action code plus the trimmed text: 0 for a change, 1 for search, 2
 * for done, 3 for next. The fields must be read before inflation because initViews and setEditable
 * depend on them. setOnClickListener and setViewClickListener replace the search button's click
 * listener that setEditable installed.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.Throttler;
import app.util2.ViewUtils;
import input.filter.MaxLengthFilter;

public class SearchInputView extends LinearLayout {
    private boolean editable;
    private String hint;
    private int inputBackgroundRes;
    /**
     * The constructor always overwrites this initial value with the attribute or its identical
     * default.
     */
    private int imeOptions = EditorInfo.IME_ACTION_SEARCH;
    private int inputType;
    private float textSize;
    private boolean leftIconVisible;
    private String digits;
    private int leftIconRes;
    private int closeIconRes;
    private int searchIconRes;
    private int searchBackgroundRes;
    private int maxLength;
    private int textColor;
    private int hintTextColor;
    private boolean canHideSearchButton;
    private int leftIconMargin;
    private int searchRightMargin;
    private int leftIconLeftMargin;
    private String searchText;
    private int editLeftMargin;
    private EditText editText;
    private ImageView closeIcon;
    private ImageView searchLeftIcon;
    private View inputLayout;
    private TextView searchButton;
    private SearchTextListener textListener;
    private SimpleTextWatcher textWatcher;
    private CustomItemView.ViewClickListener viewClickListener;
    /**
     * One throttler is shared by the keyboard actions and the search button, so a search from
     * either path can cause the other to be dropped when allow() returns false.
     */
    private Throttler clickThrottle = new Throttler(1000L);

    public SearchInputView(Context context) {
        // Both shorter constructors pass -1 as defStyleAttr to the full constructor.
        this(context, null, -1);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is recycled once every attribute has been copied into a field; nothing reads
        // it after that.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchInputView, defStyleAttr, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.SearchInputView_android_textSize, ViewUtils.getDimenPixelOffset(context,R.dimen.auto_default_small_text_size));
        // Without an android:inputType attribute, the field accepts numbers only.
        inputType = typedArray.getInteger(R.styleable.SearchInputView_android_inputType, InputType.TYPE_CLASS_NUMBER);
        maxLength = typedArray.getInteger(R.styleable.SearchInputView_android_maxLength, 20);
        imeOptions = typedArray.getInteger(R.styleable.SearchInputView_android_imeOptions, EditorInfo.IME_ACTION_SEARCH);
        digits = typedArray.getString(R.styleable.SearchInputView_android_digits);
        hint = typedArray.getString(R.styleable.SearchInputView_android_hint);
        searchText = typedArray.getString(R.styleable.SearchInputView_sivSearchText);
        // -1 is the "no resource" sentinel here and for the background attributes below; initViews
        // tests each one against -1 before applying it.
        searchIconRes = typedArray.getResourceId(R.styleable.SearchInputView_sivSearchIcon, -1);
        // When true, the text watcher hides the search button while the trimmed text is non-empty
        // and shows it again when the text is empty.
        canHideSearchButton = typedArray.getBoolean(R.styleable.SearchInputView_sivSearchCanHind, false);
        leftIconVisible = typedArray.getBoolean(R.styleable.SearchInputView_sivSearchLeftVisible, true);
        leftIconRes = typedArray.getResourceId(R.styleable.SearchInputView_sivSearchLeftIcon, R.mipmap.icon_search_new);
        closeIconRes = typedArray.getResourceId(R.styleable.SearchInputView_sivCloseIcon, R.drawable.svg_delete_new);
        searchBackgroundRes = typedArray.getResourceId(R.styleable.SearchInputView_sivSearchBg, -1);
        inputBackgroundRes = typedArray.getResourceId(R.styleable.SearchInputView_sivInputBg, -1);
        leftIconMargin = typedArray.getDimensionPixelSize(R.styleable.SearchInputView_sivSearchLeftMargin, 0);
        editLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SearchInputView_sivETextLeftMargin, 0);
        searchRightMargin = typedArray.getDimensionPixelSize(R.styleable.SearchInputView_sivSearchRightMargin, 0);
        leftIconLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SearchInputView_sivLeftImgLeftMargin, ViewUtils.getDimenPixelSize(R.dimen.dp_10));
        editable = typedArray.getBoolean(R.styleable.SearchInputView_android_editable, true);
        textColor = typedArray.getColor(R.styleable.SearchInputView_android_textColor, ViewUtils.getColor2(context, R.color.home_text_color));
        hintTextColor = typedArray.getColor(R.styleable.SearchInputView_sivHintTextColor, ViewUtils.getColor2(context, R.color.search_hint_text));
        typedArray.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        // The layout is inflated into this view, so the findViewById calls in initViews resolve to
        // its children.
        inflate(context, R.layout.layout_search_order_input, this);
        initViews();
    }

    private void initViews() {
        inputLayout = findViewById(R.id.rlInputView);
        editText = findViewById(R.id.etInput);
        searchLeftIcon = findViewById(R.id.ivSearch);
        // If the view is editable, setEditable later replaces this filter array with a
        // LengthFilter of maxLength. This filter therefore stays in place only in the non-editable
        // case.
        MaxLengthFilter filter = new MaxLengthFilter();
        editText.setFilters(new InputFilter[]{filter});
        searchButton = findViewById(R.id.tvSearch);
        if (inputBackgroundRes != -1) inputLayout.setBackgroundResource(inputBackgroundRes);
        editText.setHintTextColor(hintTextColor);
        editText.setImeOptions(imeOptions);

        closeIcon = findViewById(R.id.ivClose);
        // The search button is hidden only when it has neither a label nor an icon.
        if (TextUtils.isEmpty(searchText) && searchIconRes == -1) {
            searchButton.setVisibility(GONE);
        } else {
            if (searchIconRes != -1) {
                Drawable drawable = getContext().getResources().getDrawable(searchIconRes);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // explicitly here to a square of dp_28 pixels.
                drawable.setBounds(0, 0, ViewUtils.getDimenPixelOffset(getContext(),R.dimen.dp_28), ViewUtils.getDimenPixelOffset(getContext(),R.dimen.dp_28));
                searchButton.setCompoundDrawables(drawable, null, null, null);
            }
            if (searchBackgroundRes != -1)
                searchButton.setBackgroundResource(searchBackgroundRes);
            // The margins are written only when at least one of them is non-zero. The cast relies
            // on the button's parent in the layout being a LinearLayout.
            if (!(leftIconMargin == 0 && searchRightMargin == 0)) {
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
                layoutParams.leftMargin = leftIconMargin;
                layoutParams.rightMargin = searchRightMargin;
                searchButton.setLayoutParams(layoutParams);
            }
            // A null label becomes an empty string, so an icon-only button shows no text.
            searchButton.setText(searchText == null ? "" : searchText);
            searchButton.setVisibility(VISIBLE);
        }
        if (editLeftMargin != 0) {
            // The cast relies on the edit text sitting inside a RelativeLayout in the inflated
            // layout.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.leftMargin = editLeftMargin;
            editText.setLayoutParams(layoutParams);
        }
        // setEditable also applies the text size, the colour and the hint, so it must run even
        // when the view is not editable.
        setEditable(editable);

        if (leftIconRes != -1) setSearchLeftIcon(leftIconRes);
        if (closeIconRes != -1) setCloseIcon(closeIconRes);
        if (leftIconVisible) {
            searchLeftIcon.setVisibility(VISIBLE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLeftIcon.getLayoutParams();
            layoutParams.leftMargin = leftIconLeftMargin;
            searchLeftIcon.setLayoutParams(layoutParams);
        } else {
            searchLeftIcon.setVisibility(GONE);
        }
    }

    public EditText getEtInput() {
        return editText;
    }

    /**
     * Leading and trailing whitespace is dropped, which matches what the listener callbacks
     * receive.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public TextView getTvSearch() {
        return searchButton;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setCloseIcon(int resId) {
        closeIcon.setBackgroundResource(resId);
    }

    /**
     * The styling and focus flags apply in both modes. Only the editable branch installs the input
     * type, filter, key listener and listeners, and calling it again replaces the watcher and the
     * three listeners.
     */
    public void setEditable(boolean editable) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setCursorVisible(editable);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (editable) {
            editText.setInputType(inputType);
            // This replaces the MaxLengthFilter set in initViews, capping input at maxLength
            // characters (20 by default).
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            if (!TextUtils.isEmpty(digits)) {
                editText.setKeyListener(DigitsKeyListener.getInstance(digits));
            }
            // The previous watcher is removed first so that repeated calls do not stack several
            // watchers, each firing onSearch(0, …).
            if (textWatcher != null) editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    final String trim = editable.toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        if (canHideSearchButton) searchButton.setVisibility(GONE);
                        closeIcon.setVisibility(VISIBLE);
                    } else {
                        if (canHideSearchButton) searchButton.setVisibility(VISIBLE);
                        closeIcon.setVisibility(GONE);
                    }
                    // 0: text changed
                    if (textListener != null)
                        textListener.onSearch(0, trim);
                }
            });
            // 1: search, 2: done, 3: next
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // The keyboard is hidden before the throttle check, so it closes even when the
                // callback is dropped.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    ViewUtils.hideKeyboard(editText);
                    if (clickThrottle.allow()) {
                        if (textListener != null)
                            textListener.onSearch(1, editText.getText().toString().trim());
                    }
                    // Returning true consumes the action, so the IME does not apply its default
                    // handling.
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtils.hideKeyboard(editText);
                    if (clickThrottle.allow()) {
                        if (textListener != null)
                            textListener.onSearch(2, editText.getText().toString().trim());
                    }
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    ViewUtils.hideKeyboard(editText);
                    if (clickThrottle.allow()) {
                        if (textListener != null)
                            textListener.onSearch(3, editText.getText().toString().trim());
                    }
                    return true;
                }
                // Any other action falls through to the default editor handling.
                return false;
            });
            searchButton.setOnClickListener(view -> {
                if (!clickThrottle.allow()) return;
                if (textListener != null)
                    textListener.onSearch(1, editText.getText().toString().trim());
            });
            // Clearing the text fires the watcher above, which hides the close icon and reports
            // code 0 with an empty string.
            closeIcon.setOnClickListener(v -> editText.getText().clear());
        } else {
            // TYPE_NULL stops the soft keyboard from editing; listeners from any earlier editable
            // call remain attached.
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * The flag is read inside the watcher, so the change takes effect at the next text change and
     * leaves the button's current visibility as it is.
     */
    public void setCanHideSearchButton(boolean canHide) {
        canHideSearchButton = canHide;
    }

    /**
     * The listener is attached to the edit text and the search button rather than to this layout,
     * and it replaces the button's search-click listener from setEditable.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        editText.setOnClickListener(l);
        searchButton.setOnClickListener(l);
    }

    public void setSearchButton(String text) {
        searchButton.setText(text);
    }

    public void setSearchLeftIcon(int resId) {
        searchLeftIcon.setBackgroundResource(resId);
    }

    public void setSearchTextListener(SearchTextListener searchListener) {
        this.textListener = searchListener;
    }

    /**
     * The cursor is placed at the end, capped at maxLength because the length filter can truncate
     * text passed to setText. For example, with maxLength 20, a 25-character string is cut to 20
     * characters and the selection index becomes 20.
     */
    public void setText(String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            length = Math.min(length, maxLength);
            editText.setSelection(length);
        }
    }

    /**
     * Tapping the edit text reports 0 and tapping the search button reports 1. This replaces the
     * button's search-click listener, so the button no longer calls onSearch.
     */
    public void setViewClickListener(CustomItemView.ViewClickListener listener) {
        this.viewClickListener = listener;
        editText.setOnClickListener(v -> {
            if (viewClickListener != null) viewClickListener.onViewClick(0);
        });
        searchButton.setOnClickListener(v -> {
            if (viewClickListener != null) viewClickListener.onViewClick(1);
        });
    }

    /**
     * actionType is 0 for a text change, 1 for search (keyboard or button), 2 for done and 3 for
     * next; text is always trimmed.
     */
    public interface SearchTextListener {
        void onSearch(int actionType, String text);
    }

}
