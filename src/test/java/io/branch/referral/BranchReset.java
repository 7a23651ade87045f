/*
 * Every call goes straight to Branch.shutDown; nothing else is reset here.
 */
package io.branch.referral;

/**
 * Resets the Branch SDK's process-wide state between tests (its own hook for unit tests), so each
 * test's Application sets Branch up anew.
 */
public final class BranchReset {

    private BranchReset() {
    }

    public static void reset() {
        Branch.shutDown();
    }
}
