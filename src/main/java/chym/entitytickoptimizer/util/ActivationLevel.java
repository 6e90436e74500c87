package chym.entitytickoptimizer.util;

/**
 * Represents the activation level of an entity, determining how much of its tick work is performed.
 *
 * FULL     – normal full tick
 * REDUCED  – main AI may be throttled, physics still normal
 * INACTIVE – no AI, physics still allowed
 * MINIMAL  – no AI and no full physics
 */
public enum ActivationLevel {
    FULL,
    REDUCED,
    INACTIVE,
    MINIMAL;

    /**
     * Returns true if this level is at least as active as the given level.
     */
    public boolean isAtLeast(ActivationLevel other) {
        // Constants are declared from most to least active, so a lower ordinal means more active.
        // Reordering them changes this check; REDUCED.isAtLeast(INACTIVE) is true.
        return this.ordinal() <= other.ordinal();
    }

    /**
     * Whether main AI should be allowed to run this tick.
     * REDUCED still runs AI at reduced frequency.
     */
    public boolean allowsAi() {
        return this == FULL || this == REDUCED;
    }

    /**
     * Whether physics/movement should be applied.
     */
    public boolean allowsFullPhysics() {
        // Only MINIMAL drops full physics; INACTIVE keeps it.
        return this != MINIMAL;
    }
}
