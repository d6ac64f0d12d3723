// Stand-in for ActivityRouter's ExtraTypes: which query names of a route become int or boolean extras.
package com.github.mzule.activityrouter.router;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Only int and boolean extras here, while ActivityRouter's ExtraTypes also types long, float,
 * double and other primitives.
 */
public class ExtraTypes {
    static final int STRING = 0, INT = 1, BOOLEAN = 2;

    private List<String> intExtra = Collections.emptyList();
    private List<String> booleanExtra = Collections.emptyList();
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] names) {
        intExtra = Arrays.asList(names);
    }

    public void setBooleanExtra(String[] names) {
        booleanExtra = Arrays.asList(names);
    }

    /** The extra name a query name is put under (renamed by the transfer map, if any). */
    String transfer(String name) {
        return transfer != null && transfer.containsKey(name) ? transfer.get(name) : name;
    }

    int getType(String name) {
        return intExtra.contains(name) ? INT : booleanExtra.contains(name) ? BOOLEAN : STRING;
    }
}
