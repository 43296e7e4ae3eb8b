/*
 * Read-only lookups of domains, their services and their extensions, each method passing its
 * arguments straight to one repository and handing back the result. Lookups by id and code, and
 * the status filter, use DomainRepository. The service-id and extension queries go to
 * DomainRepositoryCustom, and the date-range query goes to DomainServiceRepository. No state is
 * kept beyond the three injected repositories, so the methods can be called in any order.
 */
package com.ai.bmg.domain.service;

import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;
import com.ai.bmg.domain.repository.DomainRepository;
import com.ai.bmg.domain.repository.DomainRepositoryCustom;
import com.ai.bmg.domain.repository.DomainServiceRepository;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DomainQueryService {

    @Autowired
    private DomainRepository domainRepository;

    @Autowired
    private DomainRepositoryCustom domainRepositoryCustom;

    @Autowired
    private DomainServiceRepository domainServiceRepository;

    /**
     * Unwraps the Optional from findById, so a missing id yields null rather than an exception,
     * and callers must null-check.
     */
    public Domain findDomain(Long domainId) throws Exception {
        Optional<Domain> domain = domainRepository.findById(domainId);

        if (domain.isPresent()) {
            return domain.get();
        }
        return null;
    }

    public Domain findByCode(String code) throws Exception {
        // Wrapping in Optional.ofNullable and then unwrapping returns the repository value
        // unchanged: the domain it finds, or null if it gives null.
        Optional<Domain> result = Optional.ofNullable(domainRepository.findByCode(code));

        if (result.isPresent()) {
            return result.get();
        }
        return null;
    }

    public List<Domain> findByDataStatusAndDomainIdIsIn(String dataStatus,
                                                        List<Long> domainIds) throws Exception {
        // Same pattern for lists: whatever list the repository returns is passed back as is, and a
        // null from the repository stays null.
        Optional<List<Domain>> result = Optional.ofNullable(domainRepository.
                findByDataStatusAndDomainIdIsIn(dataStatus, domainIds));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Returns plain code strings rather than entities, taken from the custom repository as given.
     */
    public List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds) throws Exception {
        Optional<List<String>> result = Optional.ofNullable(
                domainRepositoryCustom.findDomainCodesByServiceIdsIn(domainServiceIds));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    public List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) throws Exception {
        Optional<List<DomainService>> result = Optional.ofNullable(
                domainRepositoryCustom.findDomainServicesByServiceIdsIn(domainServiceIds));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * The domain id is passed through unchecked, so an unknown id gets whatever the custom
     * repository returns for it.
     */
    public List<Extension> findExtensionsByDomainId(Long domainId) throws Exception {
        Optional<List<Extension>> result = Optional.ofNullable(domainRepositoryCustom.findExtensionsByDomainId(domainId));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Code, startDate and endDate reach the repository exactly as given; no wildcard is added to
     * code here, so the caller shapes the like pattern.
     */
    public List<DomainService> findByCodeLikeAndDoneDateBetween(String code, Date startDate, Date endDate) throws Exception {

        Optional<List<DomainService>> result = Optional.ofNullable(
                domainServiceRepository.findByCodeLikeAndDoneDateBetween(code, startDate, endDate)
        );

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

}
