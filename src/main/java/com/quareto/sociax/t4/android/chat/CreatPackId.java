/*
 * Builds a random pack id from eight uppercase letters and eight numbers in random order, returned
 * as one string.
 */
package com.quareto.sociax.t4.android.chat;

import java.util.ArrayList;
import java.util.Collections;

public class CreatPackId {
    private static String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static String string = "";
    public static String createPackId(){
        string = "";
        ArrayList arry = new ArrayList();
        // eight random letters and eight random numbers from 1 to 10, shuffled together
        for (int i = 0; i < 8; i++) {
            int index = (int) (Math.random() * abc.length());
            // Math.random() is below 1, so this yields 1 to 10; a 10 adds two characters, making
            // ids 16 to 24 characters long.
            int number = (int) (Math.random() * 10 + 1);
            arry.add(abc.charAt(index) + "");
            arry.add(number + "");
        }
        // Whole tokens are shuffled, so a drawn "10" stays together.
        Collections.shuffle(arry);
        for (Object ar : arry) {
            string += ar;
        }return string;
    }
}
