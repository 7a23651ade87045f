/*
 * Stand-in for the Facebook SDK's device side (the Facebook account signed in on the phone).
 * Not part of the SDK: the one place where a test or a run sets what the stand-in SDK answers.
 *
 *   FacebookStandIn.setAccount("10001", "ana@example.com", "Ana", "Martin");  // login succeeds
 *   FacebookStandIn.clearAccount();                                            // login is cancelled
 *
 * LoginManager.logInWithReadPermissions answers (on the main looper) through the callback that was
 * registered last with LoginManager.registerCallback: onSuccess with this account's id, or onCancel
 * when no account is set. GraphRequest.newMeRequest answers id, email, first_name, last_name and
 * name from the account.
 */
package com.facebook;

/**
 * Holds the account the stand-in signs in.
 */
public final class FacebookStandIn {

    /**
     * A Facebook account as the graph "me" request reads it; email may be null (not granted).
     */
    public static final class Account {
        public final String id;
        public final String email;
        public final String firstName;
        public final String lastName;

        public Account(String id, String email, String firstName, String lastName) {
            this.id = id;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static Account sAccount;

    private FacebookStandIn() {
    }

    public static synchronized void setAccount(String id, String email, String firstName, String lastName) {
        sAccount = new Account(id, email, firstName, lastName);
    }

    public static synchronized void clearAccount() {
        sAccount = null;
    }

    public static synchronized Account getAccount() {
        return sAccount;
    }
}
