/*
 * Persistent extension point attached to one domain service. The link is a lazy many-to-one whose
 * foreign key gets ON DELETE CASCADE in the generated schema, so deleting a service row makes the
 * database drop its extensions without JPA loading or removing them first.
 */
package com.ai.bmg.domain.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * An extension point on a domain service; the database removes it with its service.
 */
@Entity
public class Extension {

    @Id
    @GeneratedValue
    private Long extensionId;

    private String name;

    private String code;

    private String dataStatus;

    private Date createDate;

    /**
     * Lazy: read outside a transaction, this reference works only when a query fetch-joined it, as
     * the custom repository does.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @OnDelete(action = OnDeleteAction.CASCADE)
    private DomainService domainService;

    public Long getExtensionId() { return extensionId; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }

    public void setCreateDate(Date createDate) { this.createDate = createDate; }

    public DomainService getDomainService() { return domainService; }

    public void setDomainService(DomainService domainService) { this.domainService = domainService; }
}
