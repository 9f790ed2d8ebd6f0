/*
 * Ordered list of DFApiParameter that allows duplicates and supports lookups by exact name.
 * Instances come only from create or createWith, and with returns the list for chaining.
 */
package com.belveren.yuedatravelcar.net.network;

import java.util.ArrayList;
import java.util.List;

public class DFApiParameterList extends ArrayList<DFApiParameter> {

    private static final long serialVersionUID = 3668948424416187047L;

    private DFApiParameterList() {
        super();
    }


    /**
     * Returns ArrayList.add's result boxed as Boolean; DFApiParameter's name rules apply, so a
     * blank name throws.
     */
    public final Boolean add(String name, Object value) {
        return this.add(new DFApiParameter(name, value));
    }

    public final DFApiParameterList with(String name, Object value) {
        this.add(new DFApiParameter(name, value));
        return this;
    }

    /**
     * Removes only the first parameter with exactly this name. remove(findParameter) resolves to
     * ArrayList.remove(Object), not back to this method.
     */
    public void remove(String name) {
        DFApiParameter findParameter = null;
        for (DFApiParameter p : this) {
            if (p.name.equals(name)) {
                findParameter = p;
                break;
            }
        }
        if (findParameter != null) {
            this.remove(findParameter);
        }
    }

    /**
     * Removes every parameter whose name starts with the prefix, collecting matches first so the
     * list isn't changed mid-iteration. An empty prefix removes all.
     */
    public void removeContains(String name) {
        List<DFApiParameter> findParameterList = new ArrayList<>();
        for (DFApiParameter p : this) {
            if (p.name.startsWith(name)) {
                findParameterList.add(p);
            }
        }
        for (DFApiParameter findParameter : findParameterList) {
            this.remove(findParameter);
        }
    }

    /**
     * Returns the first match's value, so null means either no such name or a stored null value.
     */
    public Object getValue(String name) {
        DFApiParameter param = null;
        for (DFApiParameter p : this) {
            if (p.name.equals(name)) {
                param = p;
                break;

            }
        }
        return param != null ? param.value : null;
    }

    public final boolean contains(String name) {
        boolean flag = false;
        for (DFApiParameter p : this) {
            if (p.name.equals(name)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static final DFApiParameterList create() {
        return new DFApiParameterList();
    }

    public static final DFApiParameterList createWith(String name, Object value) {
        return new DFApiParameterList().with(name, value);
    }

}
