package com.proj.dinocom.kuispahlawannasional;

class AppConfig {
    /**
     * Ends with '/', so a path joined on by concatenation should not start with another one. The
     * system property kuispahlawan.ip_server points it at another server.
     */
    static final String IP_SERVER = System.getProperty("kuispahlawan.ip_server",
            "https://quiz-server.example/android/kuispahlawan/");
}
