package com.proj.dinocom.kuispahlawannasional;

class AppConfig {
    /**
     * Ends with '/', so a path joined on by concatenation should not start with another one.
     */
    static final String IP_SERVER = "https://quiz-server.example/android/kuispahlawan/";
}
