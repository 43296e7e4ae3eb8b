package com.ai.bmg.domain.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A service of a domain. Its domain is loaded only when read, so that a service can be deleted
 * without its domain.
 */
@Entity
public class DomainService {

    @Id
    @GeneratedValue
    private Long domainServiceId;

    private String name;

    private String code;

    private String dataStatus;

    private Date doneDate;

    /** The names of the service's parameters, as one string. */
    private String paramNames;

    /**
     * The column domain_id is also read by the SQL in DomainServiceRepositoryCustomImpl. Lazy, so
     * fetch the domain by join, as findDomainServicesByServiceIdsIn does, before reading it
     * outside the loading transaction.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "domain_id")
    private Domain domain;

    public Long getDomainServiceId() { return domainServiceId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }

    public void setDoneDate(Date doneDate) { this.doneDate = doneDate; }

    public String getParamNames() { return paramNames; }

    public void setParamNames(String paramNames) { this.paramNames = paramNames; }

    public Domain getDomain() { return domain; }

    /**
     * Sets only this side and leaves the domain's list unchanged, yet this field alone decides the
     * stored domain_id.
     */
    public void setDomain(Domain domain) { this.domain = domain; }
}
