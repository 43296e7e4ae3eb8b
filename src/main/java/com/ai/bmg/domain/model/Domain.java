/*
 * Persistent business domain that owns its services. The list is the inverse side, mapped by each
 * service's domain field, so a service needs its domain set as well as being added here for its
 * link column to be written. With all operations cascaded and orphans removed, saving a domain
 * saves new list entries and deleting it deletes them, while dropping an entry from the list
 * deletes that service; eager fetch loads the list with every domain.
 */
package com.ai.bmg.domain.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * A business domain; saving it saves the services added to its list, and deleting it deletes them.
 */
@Entity
public class Domain {

    /**
     * Assigned by the provider on persist and null before that; there is no setter, so code
     * outside JPA cannot change it.
     */
    @Id
    @GeneratedValue
    private Long domainId;

    private String name;

    private String code;

    private String version;

    private String description;

    private String dirName;

    private String srcName;

    private String dataStatus;

    @OneToMany(mappedBy = "domain", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    private List<DomainService> domainServiceList = new ArrayList<>();

    public Long getDomainId() { return domainId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public void setVersion(String version) { this.version = version; }

    public void setDescription(String description) { this.description = description; }

    public void setDirName(String dirName) { this.dirName = dirName; }

    public void setSrcName(String srcName) { this.srcName = srcName; }

    public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }

    public List<DomainService> getDomainServiceList() { return domainServiceList; }
}
