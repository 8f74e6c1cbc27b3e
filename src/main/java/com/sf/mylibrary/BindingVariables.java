package com.sf.mylibrary;

/**
 * Binding variable ids under the names some bindings use. refreshList is reported like BR._all,
 * for the whole included list.
 */
public class BindingVariables {
    public static final int refreshList = BR._all;
}
