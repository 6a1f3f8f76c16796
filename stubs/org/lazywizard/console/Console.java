// Small working replacement of the console library: shows a message by printing the line.
package org.lazywizard.console;

public class Console {
    public static void showMessage(String message) {
        System.out.println(message);
    }
}
