/*
 * Mutable holder for a name, a type, a status and a retry count, starting as an empty string and
 * zeros. The setters store any value, including null or negative ones, without checks.
 */
package com.cylavik.im.login.state;

public class LoginState {
    private String name = "";
    private int type = 0;
    private int status = 0;
    private int retries = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
