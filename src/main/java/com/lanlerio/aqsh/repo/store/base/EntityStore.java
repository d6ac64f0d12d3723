/*
 * The two writes each local table offers: empty it, or add a list.
 */
package com.lanlerio.aqsh.repo.store.base;

import java.util.List;

/**
 * A local table of one entity type.
 */
public interface EntityStore<T> {
    void clear();

    void saveAll(List<T> list);
}
