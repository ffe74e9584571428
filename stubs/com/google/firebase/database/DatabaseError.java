/* Stand-in for a Realtime Database error, which is not served here. The in-memory database never fails. */
package com.google.firebase.database;

public class DatabaseError {
    public RuntimeException toException() {
        return new RuntimeException("database error");
    }
}
