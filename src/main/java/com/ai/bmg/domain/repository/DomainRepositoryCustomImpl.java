/*
 * Hand-written JPQL for lookups that cross from extension to service to domain, run through the
 * container's entity manager. The two extension queries and the service query use left join fetch,
 * so the related end arrives in the same select and stays readable after the caller's transaction
 * ends; the other two only project or filter along that path.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * JPQL implementation of {@link DomainRepositoryCustom}.
 */
@Repository
public class DomainRepositoryCustomImpl implements DomainRepositoryCustom {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Extension findExtensionByCodeWithServiceId(String code) {
        // Reads a list instead of calling getSingleResult, so no match gives null instead of an
        // exception; if several extensions share the code, the first row returned wins, in no
        // defined order.
        List<Extension> extensions = entityManager.createQuery(
                "select e from Extension e left join fetch e.domainService where e.code = :code", Extension.class)
                .setParameter("code", code).getResultList();
        return extensions.isEmpty() ? null : extensions.get(0);
    }

    @Override
    public List<Extension> findAllExtensionsWithServiceParamNames() {
        return entityManager.createQuery(
                "select e from Extension e left join fetch e.domainService", Extension.class).getResultList();
    }

    @Override
    public List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds) {
        // distinct gives each domain's code once even when several listed services belong to it;
        // the path s.domain.code is an inner join, so a service without a domain adds no row.
        return entityManager.createQuery("select distinct s.domain.code from DomainService s"
                + " where s.domainServiceId in :ids", String.class)
                .setParameter("ids", domainServiceIds).getResultList();
    }

    @Override
    public List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) {
        return entityManager.createQuery("select s from DomainService s left join fetch s.domain"
                + " where s.domainServiceId in :ids", DomainService.class)
                .setParameter("ids", domainServiceIds).getResultList();
    }

    @Override
    public List<Extension> findExtensionsByDomainId(Long domainId) {
        // Filters through two implicit joins, service then domain, so an extension whose service
        // has no domain is never returned.
        return entityManager.createQuery("select e from Extension e"
                + " where e.domainService.domain.domainId = :domainId", Extension.class)
                .setParameter("domainId", domainId).getResultList();
    }
}
