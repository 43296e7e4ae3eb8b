package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.Domain;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Spring Data builds each query from its method name: findByCode gives null when no domain has the
 * code, and the other keeps those listed ids whose status equals dataStatus.
 */
public interface DomainRepository extends CrudRepository<Domain, Long> {

    Domain findByCode(String code);

    List<Domain> findByDataStatusAndDomainIdIsIn(String dataStatus, List<Long> domainIds);
}
