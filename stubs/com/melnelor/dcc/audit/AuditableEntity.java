/* Stand-in for the platform's audit module (dcc): marks an entity whose changes are audited. */
package com.melnelor.dcc.audit;

public interface AuditableEntity {
}
