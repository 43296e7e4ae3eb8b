package com.ai.bmg;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the services, their repositories and the database.
 */
@SpringBootApplication
public class BmgApplication {

    /**
     * Component and entity scanning start at this class's package, com.ai.bmg.
     */
    public static void main(String[] args) {
        SpringApplication.run(BmgApplication.class, args);
    }
}
