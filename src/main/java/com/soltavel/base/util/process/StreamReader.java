package com.soltavel.base.util.process;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a process stream in its own thread and prints each line, marked with type.
 */
public class StreamReader extends Thread {
    private InputStream is;

    private String type;

    public StreamReader(InputStream is, String type) {
        this.is = is;
        this.type = type;
    }

    public void run() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                System.out.println(type + ">" + line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
