// Stand-in for the Xiaomi push SDK (a push service): the result of a command, as a plain holder.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a command such as a registration: the command name and its arguments.
 */
public class MiPushCommandMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String command;
    private ArrayList<String> commandArguments;

    public MiPushCommandMessage() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /** The arguments, or null when none were set. */
    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments == null ? null : new ArrayList<String>(commandArguments);
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", commandArguments=" + commandArguments + "}";
    }
}
