/*
 * Checks that a type-filtered EventBus subscription receives only DeviceStore events and stops
 * receiving after unsubscribe. getInstance and getDefault are used on the two sides, so one count
 * of 1 shows that both reach the same bus.
 */
package com.lanlerio.aqsh.core.rx;

import static org.junit.Assert.assertEquals;

import com.lanlerio.aqsh.event.DeviceStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class EventBusTest {

    @Test
    public void deliversPostedEventsOfTheObservedTypeWhileSubscribed() {
        List<DeviceStore> got = new ArrayList<>();
        Subscription s = EventBus.getInstance().toObservable(DeviceStore.class).subscribe(got::add);
        // A String post does not match the DeviceStore filter and must not be counted.
        EventBus.getDefault().post("not a device event");
        DeviceStore.refresh();
        s.unsubscribe();
        // Posted after unsubscribe, so this 103 event must not arrive; only the 101 from refresh
        // is kept.
        EventBus.getDefault().post(new DeviceStore(103));
        assertEquals(1, got.size());
        assertEquals(101, got.get(0).type);
    }
}
