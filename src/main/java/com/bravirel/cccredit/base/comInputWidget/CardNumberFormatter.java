/*
 * Groups characters in an EditText by inserting spaces at fixed indices as the user types or
 * pastes. It also caps the text at formatLength and moves the cursor past any inserted spaces. The
 * three TextWatcher callbacks share state in a fixed order: beforeTextChanged records the old
 * length and space count, onTextChanged copies the new text into the buffer and decides whether to
 * format, and afterTextChanged rebuilds the text and writes it back. attach must run before detach
 * has anything to remove, and stripSpaces reads the value back without the grouping.
 */
package com.bravirel.cccredit.base.comInputWidget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter {
    /**
     * Texts shorter than this are left as typed, since none of the groupings puts a space before
     * index 3.
     */
    private int minLength = 4;
    private int formatLength = 13;
    private TextWatcher watcher;
    private EditText editText;

    /**
     * formatLength picks the grouping in afterTextChanged (13, 24 or 20) and caps the text length;
     * any other value only strips spaces and truncates.
     */
    public CardNumberFormatter(int formatLength) {
        this.formatLength = formatLength;
    }

    public static CardNumberFormatter of(int formatLength) {
        return new CardNumberFormatter(formatLength);
    }
    /**
     * Each call adds a new watcher, but only the last EditText and watcher are kept, so detach
     * removes only the latest one; returns this for chaining.
     */
    public CardNumberFormatter attach(final EditText editText){
        this.editText = editText;
        watcher = new TextWatcher() {
            /**
             * cursorPosition 文本光标位置
             */
            int cursorPosition = 0;

            private char [] newCharSequence;

            /**
             * previousLength 编辑框上一次的文本长度
             */
            int previousLength = 0 ;

            /**
             * currentLength 编辑框当前文本的长度
             */
            private int currentLength = 0 ;
            /**
             * 缓冲区stringbuffer
             */
            private StringBuffer stringBuffer = new StringBuffer();

            /**
             * 格式化标记
             */
            boolean shouldFormat = false ;
            /**
             * 当前已经格式化的卡号空格数
             */
            int spaceCount = 0;

            /**
             * 编辑框内文本改变之前
             * @param s 编辑框内文本
             * @param start s的起始游标
             * @param count 文本个数
             * @param after 修改后的文本个数
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // previousLength and spaceCount describe the old text; afterTextChanged compares
                // against them to decide the cursor shift.
                previousLength = s.length() ;
                if (stringBuffer.length() > 0) {
                    // Emptied here so the append in onTextChanged leaves exactly the new text in
                    // the buffer.
                    stringBuffer.delete(0, stringBuffer.length());
                }

                spaceCount = 0;
                for (int j = 0; j < s.length() ; j++) {
                    if (s.charAt(j) == ' ') {
                        spaceCount++;
                    }
                }

            }

            /**
             * 编辑框内文本变化中
             * @param text 编辑框内文本
             * @param start 变化的起始位置
             * @param before 被替换的文本个数
             * @param count 新增加的文本个数
             */
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {


                currentLength = text.length() ;
                stringBuffer.append(text.toString());

                /**
                 * 判断是否需要格式化
                 * 文本长度有变化且不小于4
                 */
                if(currentLength == previousLength  || currentLength < minLength || shouldFormat == true ){
                    // The shouldFormat test stops recursion: afterTextChanged calls setText while
                    // the flag is still true, so the nested onTextChanged clears it and the nested
                    // afterTextChanged does nothing. Same-length edits, such as replacing one
                    // character, are not reformatted either.
                    shouldFormat = false;
                }else{
                    shouldFormat = true;

                }
            }

            /**
             * 编辑框内文本变化后
             * @param s 编辑框内文本
             */
            @Override
            public void afterTextChanged(Editable s) {
                if(shouldFormat){
                    //记录文本框的游标位置 由于格式化后文本长度发生了变化 所以游标位置需要重设
                    cursorPosition = editText.getSelectionEnd();

                    /* 去除字符串里面的空格*/
                    for (int j = 0 ; j < stringBuffer.length() ;){
                        // j only advances when nothing was removed, so runs of consecutive spaces
                        // are all deleted.
                        if(stringBuffer.charAt(j) == ' '){
                            stringBuffer.deleteCharAt(j);
                        }else{
                            j++;
                        }
                    }
                    int newSpaceCount = 0;
                    if (formatLength == 13) {
                        /* 插入空格使字符串格式化*/
                        /**
                         * 遍历字符串，在索引3和8处使用insert插入空格
                         * 记录空格个数用于光标移动
                         */
                        for(int j = 0 ; j < stringBuffer.length() ;j++){
                            // Indices are tested after earlier insertions have shifted the text,
                            // so "12345678901" becomes "123 4567 8901", 13 characters; the first
                            // space only appears once a fourth character exists.
                            if(j == 3 || j == 8){
                                stringBuffer.insert(j , ' ');
                                ++newSpaceCount;
                            }
                        }
                    } else if (formatLength == 24){
                        for (int j = 0; j < stringBuffer.length(); j++) {
                            // Groups of four: 20 characters become 24, with spaces at 4, 9, 14 and
                            // 19.
                            if (j == 4 || j == 9 || j == 14 || j == 19) {
                                stringBuffer.insert(j, ' ');
                                ++newSpaceCount;
                            }
                        }
                    } else if (formatLength == 20){
                        for (int j = 0; j < stringBuffer.length(); j++) {
                            // A group of six, then eight, then the rest: 18 characters fill 20,
                            // with spaces at 6 and 15.
                            if (j == 6 || j == 15) {
                                stringBuffer.insert(j, ' ');
                                ++newSpaceCount;
                            }
                        }
                    }


                    /* 接下来的步骤重新设置编辑框的文本和光标*/
                    if(newSpaceCount > spaceCount){
                        /**
                         * 如果空格增加多个， 即粘贴的情况，则根据空格增加的个数计算光标移动的位置
                         */
                        if(newSpaceCount - spaceCount > 1){
                            // Several spaces appearing at once, as on paste, move the cursor by
                            // the number added.
                            cursorPosition = cursorPosition + (newSpaceCount - spaceCount);
                        }else{
                            /**
                             * 空格增加1个,
                             * 添加空格情况：刚好在空格位置输入
                             */
                            if (cursorPosition - 1 >= 0 && stringBuffer.charAt(cursorPosition - 1) == ' ') {
                                // A single new space moves the cursor only if it sits just before
                                // it: typing "4" after "123" gives cursor 4 and buffer "123 4",
                                // charAt(3) is a space, so the cursor becomes 5.
                                cursorPosition = cursorPosition + (newSpaceCount - spaceCount);
                            }
                        }
                    }

                    newCharSequence = new char[stringBuffer.length()];
                    stringBuffer.getChars(0, stringBuffer.length(), newCharSequence, 0);

                    String stringResult = stringBuffer.toString();
                    if(stringResult.length() > formatLength){
                        // Anything beyond formatLength is dropped, including pasted overflow.
                        stringResult = stringResult.substring(0, formatLength);
                    }
                    editText.setText(stringResult);

                    /**
                     * 设置光标
                     */
                    Editable editable = editText.getText();
                    if(cursorPosition > editable.length()){
                        // Clamped because the cursor was computed before truncation and may point
                        // past the new end.
                        cursorPosition = editable.length();
                    }else if(cursorPosition < 0){
                        cursorPosition = 0;
                    }
                    Selection.setSelection(editable, cursorPosition);
                    if(formatLength == 13 && editable.length() == 13 && previousLength < s.length()){
                        // With the 13-character grouping, growing to full length puts the cursor
                        // at the end.
                        Selection.setSelection(editable, 13);
                    }

                    shouldFormat = false;

                }
            }
        };

        editText.addTextChangedListener(watcher);
        return this;
    }


    /**
     * Removes every space from the displayed text, giving the characters without the grouping.
     */
    public static String stripSpaces(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    public void detach(){
        // Does nothing if attach was never called.
        if(this.editText != null){
            this.editText.removeTextChangedListener(watcher);
        }
    }
}
