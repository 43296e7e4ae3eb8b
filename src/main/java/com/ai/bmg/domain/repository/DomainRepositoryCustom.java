package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;

import java.util.List;

/**
 * Queries across domains, services and extensions that no derived query gives.
 */
public interface DomainRepositoryCustom {

    /**
     * The extension with this code, its service loaded; null when none.
     */
    Extension findExtensionByCodeWithServiceId(String code);

    /**
     * Every extension, each with its service loaded.
     */
    List<Extension> findAllExtensionsWithServiceParamNames();

    /**
     * The distinct codes of the domains that own these services.
     */
    List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds);

    /**
     * These services, each with its domain loaded.
     */
    List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds);

    /**
     * The extensions on all services of this domain.
     */
    List<Extension> findExtensionsByDomainId(Long domainId);
}
