/*
 * Starts the Spring Boot application that hosts the business services and entities.
 */
package com.melnelor.dap.business;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * Scanning com.melnelor instead of this package alone means beans and entities outside
 * com.melnelor.dap.business are found as well.
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
@EntityScan("com.melnelor")
public class BusinessApplication {
	public static void main(String[] args) {
		SpringApplication.run(BusinessApplication.class, args);
	}
}
