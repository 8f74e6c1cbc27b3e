/*
 * Serializable length bounds plus an optional regex and its warning text, read directly by the
 * floating editor dialogs; a rule with both lengths 0 makes them skip validation.
 */
package com.sf.business.utils.floatingeditor;

import java.io.Serializable;

/**
 * 输入框规则校验
 *
 */
public class InputCheckRule implements Serializable {
    int minLength;
    int maxLength;
    String regxRule;
    String regxWarn;

    public InputCheckRule(int minLength, int maxLength) {
        // Passes a null regex, so only the length checks apply.
        this(minLength, maxLength, null, "");
    }

    public InputCheckRule(int minLength, int maxLength, String regxRule, String regxWarn) {
        // Rejects inverted or negative bounds at construction: (5, 3) and (-1, 3) throw, while
        // equal bounds such as (4, 4) are allowed.
        if(maxLength < minLength || minLength < 0){
            throw new IllegalStateException("maxLength < minLength or minLength < 0");
        }
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.regxRule = regxRule;
        this.regxWarn = regxWarn;
    }
}
