/*
 * Keeps an editable message in which tags show as coloured names while their codes stay attached
 * as spans, so the visible text and the text handed back differ. Tags arrive through addTag, which
 * inserts a span built by createTagSpan at the cursor, or through appendText, whose bracketed
 * words become coloured text and, when they match an auto-add tag, tag spans. The shared text
 * watcher lets a deletion that reaches into a known tag remove the whole tag, keeps addedTags in
 * step and reports each change to the listener. getMyUpdateContent swaps every tag name back to
 * its code on a copy, and getWordsCount counts each tag by its own word weight.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.mylibrary.R;

import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TagEditTextView extends AppCompatEditText {
    //tag编码对应的颜色span
    private HashMap<String, ForegroundColorSpan> tagSpans = new HashMap<>();

    /**
     * Length of the text after the most recent change seen by the watcher, set in
     * afterTextChanged.
     */
    private int textLength;

    /**
     * Set in beforeTextChanged when a deletion reaches into a known tag; onTextChanged then
     * removes the rest of that tag and clears both fields, so the two are only meaningful
     * together.
     */
    private boolean isDeletingTag = false;
    private SpecialTagEntity pendingDeleteTag = null;

    /**
     * True while getMyUpdateContent runs, so onSelectionChanged leaves the cursor alone during
     * that time.
     */
    private boolean updatingContent;

    private OnTextAfterChangeListener textChangeListener;
    private static final String orangeColorCode = "#FAAD14";
    private static final int orangeColor = Color.parseColor(orangeColorCode);
    //输入内容的监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // All handling in beforeTextChanged, including whole-tag deletion, runs only when an
            // auto-add tag list has been set and is non-empty.
            if (!CollectionUtils.isEmptyCollection(autoAddTags)) {
                boolean isBreakDirect = false;
                // If the current text still contains an auto-add tag code literally, that tag is
                // recorded in addedTags and the rest of the handling is skipped for this change;
                // the loop stops at the first match.
                for (SpecialTagEntity autoTag : autoAddTags) {
                    if (s.toString().contains(autoTag.tagCode)) {
                        isBreakDirect = true;
                        addedTags.add(autoTag);
                        break;
                    }

                }
                if (isBreakDirect) {
                    return;
                }
                if (s.toString().length() == 0) {
                    return;
                }

                if (isFocused()) {
                    SpannableStringBuilder edit = (SpannableStringBuilder) getText();

                    // count > 0 with after == 0 means characters are removed with nothing
                    // inserted, e.g. one backspace gives count 1, after 0. Only the first tag span
                    // found in the removed range is checked, and only if its code is among the
                    // added tags.
                    if (count > 0 && after == 0) {//Delete
                        SpecialTagEntity[] deletedTags = edit.getSpans(start, start + count, SpecialTagEntity.class);
                        if (deletedTags != null && deletedTags.length > 0) {
                            boolean needDelSingleEntry = false;
                            for (SpecialTagEntity spec : addedTags) {
                                if (deletedTags[0].tagCode.equals(spec.tagCode)) {
                                    needDelSingleEntry = true;
                                    break;
                                }
                            }
                            // The tag's removal is left to onTextChanged, after the keystroke's
                            // own deletion has been applied to the text.
                            if (needDelSingleEntry) {
                                //记录要删除的标签,在onTextChanged中整体删除
                                isDeletingTag = true;
                                pendingDeleteTag = deletedTags[0];
                                return;
                            }
                        }
                    }
                }
            } else {
                isFocused();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //对于删除特殊标签代码
            if (isDeletingTag) {
                // Span bounds are read after the user's deletion: a backspace at the end of a
                // four-character tag at 10..14 leaves the span at 10..13, so 10..13 is cleared and
                // the cursor lands at 10.
                SpannableStringBuilder editText = (SpannableStringBuilder) getText();
                int del_start = editText.getSpanStart(pendingDeleteTag);
                int del_end = editText.getSpanEnd(pendingDeleteTag);
                // A deletion over the whole tag has already taken its span away with its text.
                if (del_start < 0) {
                    del_start = del_end = start;
                }
                //删除标签
                editText.removeSpan(pendingDeleteTag);
                // The colour span is a separate object from the tag span, so it is looked up by
                // tag code in tagSpans.
                editText.removeSpan(tagSpans.get(pendingDeleteTag.tagCode));
                //移除监听器然后删除文字
                removeTextChangedListener(textWatcher);
                editText.replace(del_start, del_end, "");
                addWatcher();
                //从已添加的标签中移除
                Iterator<SpecialTagEntity> it = addedTags.iterator();
                while (it.hasNext()) {
                    SpecialTagEntity spec = it.next();
                    if (spec.tagCode.equals(pendingDeleteTag.tagCode)) {
                        it.remove();
                    }
                }
                //清除删除状态
                clearPendingDelete();
                //重新设置光标
                if (isFocused()) {
                    setSelection(del_start);
                }
            } else if (isFocused()) {
                // For ordinary edits the cursor goes to the end of the changed range, clamped to
                // the text length; e.g. inserting a 3-character tag at position 5 leaves the
                // cursor at 8.
                setSelection(Math.min(start + count, s.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for each change made while the watcher is attached, including the user's own
            // deletion of a tag, but not for edits done with the watcher detached.
            textLength = s.length();
            if (textChangeListener != null) {
                textChangeListener.onTextAfterChanged(s);
            }
        }

        private void clearPendingDelete() {
            isDeletingTag = false;
            pendingDeleteTag = null;
        }
    };
    /**
     * Tags currently counted as present, matched by tagCode; filled by createTagSpan,
     * convertBracketTags and the auto-add check, and emptied per code when a tag is deleted. While
     * empty, onSelectionChanged does no cursor snapping.
     */
    private List<SpecialTagEntity> addedTags = new ArrayList<>();
    /**
     * Tags that bracket conversion may recognise, matched against the bracketed text including its
     * brackets; replaced as a whole by setAutoAddTag.
     */
    private List<SpecialTagEntity> autoAddTags = new ArrayList<>();

    /**
     * Each constructor attaches the shared watcher, so every edit goes through it from the start.
     */
    public TagEditTextView(Context context) {
        super(context);
        addWatcher();
    }

    public TagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagEditTextView);
        a.recycle();
        addWatcher();
    }

    public TagEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagEditTextView);
        a.recycle();
        addWatcher();
    }

    //替换所有的Tag内容,然后返回String,tips:可以通过spans获取出正确的tag代码
    private void replaceTagSpans(final SpannableStringBuilder editText) {
        // Spans are sorted by start and only the first is replaced, then the method queries again,
        // because each replacement shifts later positions. With "Hello shop" where "shop" carries
        // a tag whose code is "[shop]", the result is "Hello [shop]"; recursion ends once no tag
        // span remains.
        SpecialTagEntity[] spans = editText.getSpans(0, editText.length(), SpecialTagEntity.class);
        if (spans != null && spans.length > 0) {
            Arrays.sort(spans, new Comparator<SpecialTagEntity>() {
                @Override
                public int compare(SpecialTagEntity o1, SpecialTagEntity o2) {
                    return editText.getSpanStart(o1) - editText.getSpanStart(o2);
                }

            });

            editText.replace(editText.getSpanStart(spans[0]), editText.getSpanEnd(spans[0]), spans[0].tagCode);
            editText.removeSpan(spans[0]);
            replaceTagSpans(editText);
            return;
        }
    }

    //是否已经包含标签
    private boolean containsTag(SpecialTagEntity spec) {
        // Duplicates are decided by tagCode only, not by object identity.
        if (!CollectionUtils.isEmptyCollection(addedTags)) {
            for (SpecialTagEntity addedTag : addedTags) {
                if (addedTag.tagCode.equals(spec.tagCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    //添加内容监听器
    private void addWatcher() {
        addTextChangedListener(textWatcher);
    }

    /**
     * createTagSpan has already recorded the tag in addedTags and tagSpans before this insert
     * reaches the watcher.
     */
    private void insertTag(int selStart, SpannableStringBuilder editText, SpecialTagEntity spec) {
        SpannableStringBuilder ssb = createTagSpan(spec);
        if (selStart == editText.length()) {
            editText.append(ssb);
        } else {
            editText.insert(selStart, ssb);
        }
    }

    //转换特殊的两个符号[]为一个对象SpecialTagEntity
    private void convertBracketTags(SpannableStringBuilder edit) {
        // Only the first "[" and the first "]" are used. With "see [abc] now" the range is 4..8,
        // the text becomes "see abc now" and "abc" is coloured; it becomes a tag only if an
        // auto-add tag's code is exactly "[abc]". An empty "[]" or a "]" before the first "["
        // stops conversion.
        int tagStartIndex = edit.toString().indexOf("[");
        int tagEndIndex = edit.toString().indexOf("]");
        if (tagStartIndex >= 0 && tagEndIndex >= 0 && (tagStartIndex + 1) < tagEndIndex) {//必须是大于半个中括号
            String tagCode = edit.toString().substring(tagStartIndex, tagEndIndex + 1);
            String replaceTagStr = tagCode.replaceFirst("\\[", "");
            replaceTagStr = replaceTagStr.replaceFirst("]", "");

            //替换时暂停内容监听
            removeTextChangedListener(textWatcher);
            edit.replace(tagStartIndex, tagEndIndex + 1, replaceTagStr);//这里是用来将将[]转换成tag标签
            addWatcher();

            //还原tag时记录tag
            int pStart = tagStartIndex;
            ForegroundColorSpan fcs = null;
            SpecialTagEntity specialTag;
            // Bracketed text is coloured whether or not it matches an auto-add tag.
            fcs = new ForegroundColorSpan(ContextCompat.getColor(ActivityStack.getInstance().getContext(), R.color.dispatch_left_text_color));
            edit.setSpan(fcs, pStart, pStart + replaceTagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!CollectionUtils.isEmptyCollection(autoAddTags)) {
                for (SpecialTagEntity autoTag : autoAddTags) {
                    if (tagCode.equals(autoTag.tagCode)) {
                        specialTag = autoTag;
                        tagSpans.put(autoTag.tagCode, fcs);
                        addedTags.add(specialTag);
                        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the tag span.
                        edit.setSpan(specialTag, pStart, pStart + replaceTagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }
            // Each pass removes two bracket characters, then calls itself for the next pair until
            // the condition above fails.
            convertBracketTags(edit);
        }
    }

    /**
     * Returns the auto-add list itself, so changes made by the caller affect bracket matching.
     */
    public List<SpecialTagEntity> getAddTag() {
        return autoAddTags;
    }

    //获取更新后的内容
    public String getMyUpdateContent() {
        // The live text keeps its spans; only the copy built below has its tag names replaced by
        // codes, with the watcher detached and cursor snapping paused meanwhile.
        removeTextChangedListener(textWatcher);
        //防止光标事件发生变化
        updatingContent = true;

        SpannableStringBuilder edit = (SpannableStringBuilder) getText();
        SpannableStringBuilder newEdit = new SpannableStringBuilder();
        newEdit.insert(0, edit);
        //将所有的Tag对象取出然后替换
        replaceTagSpans(newEdit);
        addWatcher();
        updatingContent = false;
        return newEdit.toString();
    }

    public int getWordsCount() {
        SpannableStringBuilder edit = (SpannableStringBuilder) getText();
        if (edit.length() == 0) {
            return 0;
        } else {
            int wordCount = 0;
            for (int i = 0; i < edit.toString().toCharArray().length; i++) {
                // A position covered by a tag adds that tag's tagWords and jumps i to the tag's
                // last character, so its characters are not counted one by one. E.g. "ab" followed
                // by a 4-character tag with tagWords 2 gives 1 + 1 + 2 = 4.
                SpecialTagEntity[] tagsHere = edit.getSpans(Math.min(i, edit.length()), Math.min(i + 1, edit.length()), SpecialTagEntity.class);
                if (tagsHere != null && tagsHere.length > 0) {
                    //跳过整个tag,按tag的字数计算
                    i = Math.max(edit.getSpanEnd(tagsHere[0]) - 1, 0);
                    wordCount += tagsHere[0].tagWords;
                } else {
                    wordCount++;
                }
            }
            return wordCount;
        }
    }

    public void addTag(SpecialTagEntity spec) {

        // A tag whose code is already present is refused with a toast instead of being inserted
        // twice.
        if (containsTag(spec)) {
            ToastUtil.getInstance().showToast("每个标签只能添加一次");
            return;
        }
        SpannableStringBuilder edit = (SpannableStringBuilder) getText();

        // Inserts at the cursor only while focused; otherwise the tag goes to the end of the text.
        insertTag(isFocused() ? getSelectionStart() : edit.length(), edit, spec);

    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With no tags recorded there is nothing to snap around, so the cursor moves freely.
        if (addedTags == null || addedTags.size() == 0) {
            //无修改之前不需要,否则点击会退光标跳动
            return;
        }
        if (updatingContent) {
            //在设置内容时
            return;
        }
        // A cursor whose preceding character belongs to a tag is moved to that tag's end, so it
        // never rests inside a tag.
        if (selStart == selEnd) {
            //光标落在Tag内时移到Tag末尾
            SpecialTagEntity[] tagsAtCursor = getText().getSpans(Math.max(selStart - 1, 0), selStart, SpecialTagEntity.class);
            if (tagsAtCursor != null && tagsAtCursor.length > 0) {
                setSelection(getText().getSpanEnd(tagsAtCursor[0]));
            }
        } else {
            // For a selected range only its end is checked, and a hit collapses the selection to a
            // single cursor at the tag's end.
            SpecialTagEntity[] tagsAtCursor = getText().getSpans(Math.max(selEnd - 1, 0), selEnd, SpecialTagEntity.class);
            if (tagsAtCursor != null && tagsAtCursor.length > 0) {
                setSelection(getText().getSpanEnd(tagsAtCursor[0]));
            }
        }
    }

    /**
     * The raw append runs with the watcher detached; bracket conversion then scans the whole text,
     * not only the appended part.
     */
    public void appendText(String text) {
        SpannableStringBuilder edit = (SpannableStringBuilder) getText();
        removeTextChangedListener(textWatcher);
        edit.append(text);
        addWatcher();
        convertBracketTags(edit);
    }

    // 创建一个带颜色的tag
    public SpannableStringBuilder createTagSpan(SpecialTagEntity spec) {
        // Marks the whole tagName with a colour span and with the entity itself as a span. Calling
        // it also records the tag in tagSpans and addedTags, whether or not the result is
        // inserted.
        SpannableStringBuilder ssb = new SpannableStringBuilder((spec.tagName));
        int tagLength = spec.tagName.length();

        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(ActivityStack.getInstance().getContext(), R.color.dispatch_left_text_color));
        ssb.setSpan(fcs, 0, tagLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagSpans.put(spec.tagCode, fcs);
        addedTags.add(spec);
        //设置一个tag标记
        ssb.setSpan(spec, 0, (tagLength), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Keeps the caller's list itself, so later changes to it change what bracket conversion and
     * the delete check match.
     */
    public void setAutoAddTag(List<SpecialTagEntity> autoAddTag) {
        this.autoAddTags = autoAddTag;
    }

    public void setOnTextAfterChangeListener(OnTextAfterChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * Receives the editable text after each change seen by the watcher.
     */
    public interface OnTextAfterChangeListener {
        void onTextAfterChanged(Editable editable);
    }
}
