/*
 * Counts how each entity classification lands across the activation levels, held in one shared
 * instance reached through get(). Each recordEntity call increments the total, the counter for its
 * level, and also the throttled counter when the level is not FULL. reset zeroes every counter and
 * restamps the time that getUptimeSeconds measures from.
 */
package chym.entitytickoptimizer.stats;

import chym.entitytickoptimizer.util.ActivationLevel;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks global tick counters for debugging and analysis.
 */
public final class TickStats {

    private static final TickStats INSTANCE = new TickStats();

    public static TickStats get() {
        return INSTANCE;
    }

    // Total entities seen since the last reset
    private final AtomicLong totalEntitiesSeen = new AtomicLong();

    // Entities that were throttled (reduced, inactive, or minimal)
    private final AtomicLong entitiesThrottled = new AtomicLong();

    // Per-level counters
    private final AtomicLong fullTicks = new AtomicLong();
    private final AtomicLong reducedTicks = new AtomicLong();
    private final AtomicLong inactiveTicks = new AtomicLong();
    private final AtomicLong minimalTicks = new AtomicLong();

    // Timestamp of last reset
    private long lastResetTime = System.currentTimeMillis();

    private TickStats() {}

    public void recordEntity(ActivationLevel level) {
        totalEntitiesSeen.incrementAndGet();
        switch (level) {
            case FULL -> fullTicks.incrementAndGet();
            case REDUCED -> reducedTicks.incrementAndGet();
            case INACTIVE -> inactiveTicks.incrementAndGet();
            case MINIMAL -> minimalTicks.incrementAndGet();
        }
        if (level != ActivationLevel.FULL) {
            entitiesThrottled.incrementAndGet();
        }
    }

    public void reset() {
        totalEntitiesSeen.set(0);
        entitiesThrottled.set(0);
        fullTicks.set(0);
        reducedTicks.set(0);
        inactiveTicks.set(0);
        minimalTicks.set(0);
        // Restamping here makes getUptimeSeconds cover the same window as the freshly zeroed
        // counters.
        lastResetTime = System.currentTimeMillis();
    }

    public long getTotalEntitiesSeen() { return totalEntitiesSeen.get(); }
    public long getEntitiesThrottled() { return entitiesThrottled.get(); }
    public long getFullTicks() { return fullTicks.get(); }
    public long getReducedTicks() { return reducedTicks.get(); }
    public long getInactiveTicks() { return inactiveTicks.get(); }
    public long getMinimalTicks() { return minimalTicks.get(); }

    public double getThrottlePercentage() {
        long total = totalEntitiesSeen.get();
        // With nothing recorded since the last reset this returns 0.0 rather than dividing by
        // zero.
        if (total == 0) return 0.0;
        // Example: 40 throttled out of 160 seen gives 4000.0 / 160 = 25.0 percent.
        return (entitiesThrottled.get() * 100.0) / total;
    }

    public long getUptimeSeconds() {
        // Integer division truncates, so 2999 ms since the reset reports 2 seconds.
        return (System.currentTimeMillis() - lastResetTime) / 1000;
    }
}
