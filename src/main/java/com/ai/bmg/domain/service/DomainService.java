/*
 * Creates, saves and deletes domains and the domain services they own. Adding or removing a
 * service by domain id loads the parent through DomainRepository, changes its service list and
 * saves the parent, so the change travels through the domain. The batch save and the one-argument
 * delete skip the parent and act on DomainServiceRepository directly. The class shares its simple
 * name with the model type, so the model is written fully qualified throughout.
 */
package com.ai.bmg.domain.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.repository.DomainRepository;
import com.ai.bmg.domain.repository.DomainServiceRepository;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class DomainService {

    @Autowired
    private DomainRepository domainRepository;

    @Autowired
    private DomainServiceRepository domainServiceRepository;

    /**
     * 保存领域.
     * 
     * @param     domain model
     * @return    domainId
     * @throws    Exception
    */
    public Long saveDomain(Domain domain) throws Exception {
        // Returns the id read from the entity that save hands back, not from the argument.
        return domainRepository.save(domain).getDomainId();
    }

    public void addDomainService(Long domainId, com.ai.bmg.domain.model.DomainService domainService) throws Exception {
        // A missing domain is reported as BusinessObjectNotFoundException carrying the class name
        // and the id, before the service is touched.
        Optional<Domain> mainObjOptional = domainRepository.findById(domainId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(Domain.class.getName(), String.valueOf(domainId));
        }
        Domain mainObj = mainObjOptional.get();
        // The back reference to the parent is set first. The service then goes to
        // ModelMemberUtil.createMember with the model's class name, and only the parent is saved
        // afterwards; the service is not saved on its own here.
        domainService.setDomain(mainObj);
        ModelMemberUtil.createMember(mainObj, "com.ai.bmg.domain.model.DomainService", domainService);
        domainRepository.save(mainObj);
    }

    /**
     * 批量保存领域服务.
     * 
     * @param     domainServices domain service models
     * @throws    Exception
    */
    public void saveBatchDomainService(List<com.ai.bmg.domain.model.DomainService> domainServices) throws Exception {

        // saveAll receives the list's iterator wrapped as an Iterable; the wrapper returns that
        // same iterator each time, so the elements can be walked only once.
        Iterable<com.ai.bmg.domain.model.DomainService> iterable = new IterableImpl<>(domainServices.iterator());
        domainServiceRepository.saveAll(iterable);
    }

    /**
     * Wraps an existing iterator so it can be passed where an Iterable is expected.
     */
    private class IterableImpl<T extends com.ai.bmg.domain.model.DomainService> implements Iterable<T> {
        /**
         * Held, not copied: every iterator() call returns this one instance, already advanced by
         * any earlier traversal.
         */
        private Iterator<T> iterator;

        public IterableImpl(Iterator<T> iterator) {
            this.iterator = iterator;
        }

        @Override
        public Iterator<T> iterator() {
            return iterator;
        }

        @Override
        public void forEach(Consumer<? super T> action) {
        }

        @Override
        public Spliterator<T> spliterator() {
            return null;
        }
    }

    /**
     * 新建领域.
     * @param name 领域名称.
     * @param code 领域编码.
     * @param version 版本号.
     * @param description 文档说明.
     * @param dirName 目录名.
     * @param srcName 源码名.
     * @return Long pkid-领域ID
     * @throws BaseException
     */
    public Long createDomain(String name, String code, String version, String description, String dirName, String srcName)
            throws BaseException {
        // Builds a new entity from the six arguments and returns the id from the saved result.
        Domain domain = new Domain();
        domain.setName(name);
        domain.setCode(code);
        domain.setVersion(version);
        domain.setDescription(description);
        domain.setDirName(dirName);
        domain.setSrcName(srcName);
        return domainRepository.save(domain).getDomainId();
    }

    public void deleteDomain(Long domainId) throws Exception {
        
        // Deletes by id alone with no existence check here, unlike the two-argument
        // deleteDomainService, which throws for an unknown domain.
        domainRepository.deleteById(domainId);
        
    }

    public void deleteDomainService(Long domainId, Long domainServiceId) throws Exception {
        
        Optional<Domain> mainObjOptional = domainRepository.findById(domainId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(Domain.class.getName(), String.valueOf(domainId));
        }
        Domain mainObj = mainObjOptional.get();
        List<com.ai.bmg.domain.model.DomainService> domainServices = mainObj.getDomainServiceList();
        
        // A domain whose only service is the one asked for is deleted as a whole and the method returns.
        if (domainServices.size() == 1 && domainServices.get(0).getDomainServiceId().equals(domainServiceId)) {

            domainRepository.deleteById(domainId);
            return;
        }
        
        // Linear search for the requested id; for example, services with ids 5, 7, 9 and
        // domainServiceId 7 give index 1, so the service with id 7 is removed from the list.
        com.ai.bmg.domain.model.DomainService domainService = null;
        int index = -1;
        for (int i = 0; i < domainServices.size(); i++) {

            domainService = domainServices.get(i);
            if (domainService.getDomainServiceId().equals(domainServiceId)) {
                
                index = i;
                break;
            }
        }
        // With no match index stays -1, nothing is removed, and the domain is still saved
        // unchanged; an empty service list takes this path too.
        if (index >= 0) {
            domainServices.remove(index);
        }
        domainRepository.save(mainObj);
    }

    /**
     * Deletes the service row directly, without loading its domain or updating that domain's
     * service list.
     */
    public void deleteDomainService(Long domainServiceId) throws Exception {
        domainServiceRepository.deleteById(domainServiceId);
    }

}
